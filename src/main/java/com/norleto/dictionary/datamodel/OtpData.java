package com.norleto.dictionary.datamodel;

/**
 * The server's answer to an OTP request or check: response "success", and the code.
 */
public class OtpData {
    private String response;
    private String code;

    public String getResponse() {
        return response;
    }

    public String getCode() {
        return code;
    }
}
