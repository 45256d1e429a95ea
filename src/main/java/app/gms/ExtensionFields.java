package app.gms;

// The extension values of an extendable message.
final class ExtensionFields {}
