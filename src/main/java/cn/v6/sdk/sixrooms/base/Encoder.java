package cn.v6.sdk.sixrooms.base;

/**
 * Codec side that encodes; BinaryEncoder gives its byte-array form.
 */
public interface Encoder {
}
