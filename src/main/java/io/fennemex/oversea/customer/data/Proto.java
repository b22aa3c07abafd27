/*
 * Two-way conversion between an entity and its protobuf object, with both directions typed as
 * Object.
 */
package io.fennemex.oversea.customer.data;

/**
 * 实体类转为protobuf类，子类必须实现该接口
 */
public interface Proto {
    Object toProto();

    void fromProto(Object obj);
}
