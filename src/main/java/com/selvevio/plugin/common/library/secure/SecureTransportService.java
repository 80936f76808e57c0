package com.selvevio.plugin.common.library.secure;

/**
 * 传输加密: a response that carries the header transport-security-token holds its body encoded;
 * the stand-in server sends none, so the body passes through as it is (the plain path).
 */
public class SecureTransportService {

    public SecureTransportService() {
    }

    /**
     * The key for the body, taken from the transport token.
     */
    public String decodeSecretkey(String token) {
        return token;
    }

    /**
     * The body decoded with the key; without an encoding agreed with the server it is the plain
     * body.
     */
    public String decodeContent(String content, String secretKey) throws Exception {
        return content;
    }
}
