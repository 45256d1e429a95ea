package app.gms;

// Parameter type of the package-private builder constructor.
final class FirstMessageMarker {}
