package app.gms;

// The SDK's side of the measurement service, which its tasks run against.
public final class MeasurementSdk {
  final MeasurementService measurementService;

  public MeasurementSdk(MeasurementService measurementService) { this.measurementService = measurementService; }
}
