/*
 * Lets any message hand back the shared default instance of its kind.
 */
package app.gms;

public interface ProtoMessage {
  ProtoMessage getDefaultInstance();
}
