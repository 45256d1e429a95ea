package app.gms;

// Marker for messages and their builders.
public interface ProtoMessageOrBuilder {}
