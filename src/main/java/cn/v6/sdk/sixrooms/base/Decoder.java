package cn.v6.sdk.sixrooms.base;

/**
 * Codec side that decodes; BinaryDecoder gives its byte-array form.
 */
public interface Decoder {
}
