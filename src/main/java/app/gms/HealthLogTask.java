package app.gms;

final class HealthLogTask extends MeasurementTask {
  final MeasurementSdk owner;
  final String name;
  final Object value;

  HealthLogTask(MeasurementSdk paramSdk, boolean paramBoolean, int paramInt, String paramString, Object paramObject1, Object paramObject2, Object paramObject3) {
    super(paramSdk, false);
    this.owner = paramSdk;
    this.name = paramString;
    this.value = paramObject1;
  }
  
  @Override
  final void execute() {
    this.owner.measurementService.logHealthData(5, this.name, com.google.android.gms.dynamic.ObjectWrapper.wrap(this.value), com.google.android.gms.dynamic.ObjectWrapper.wrap(null), com.google.android.gms.dynamic.ObjectWrapper.wrap(null));
  }
}
