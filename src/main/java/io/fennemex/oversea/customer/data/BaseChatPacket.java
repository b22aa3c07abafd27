/*
 * Abstract base for chat packets, which subclasses convert to and from protobuf form through the
 * Proto contract.
 */
package io.fennemex.oversea.customer.data;

public abstract class BaseChatPacket implements Proto{

    public BaseChatPacket(){
    }

    public abstract Object toProto();

    public abstract void fromProto(Object o);

}
