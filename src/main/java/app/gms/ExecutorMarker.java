package app.gms;

// Parameter type of the package-private executor factory constructor.
final class ExecutorMarker {}
