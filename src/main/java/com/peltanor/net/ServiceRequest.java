/*
 * Outgoing command messages: each subclass only fixes its CMD value in its constructor, while the
 * shared timestamp and token come from BaseRequest.
 */
package com.peltanor.net;

public class ServiceRequest {

    public static class BaseRequest {
        /**
         * Field initializers run before a subclass constructor body, so created and the token from
         * AutomaticClientPublic.getToken() are captured once, when the request object is built,
         * and are not updated if it is sent later.
         */
        public Long created = System.currentTimeMillis();
        public int CMD;
        public String token = AutomaticClientPublic.getToken();
    }

    public static class Handshake extends BaseRequest {
        public String clientId;

        public Handshake(String clientId) {
            CMD = 3;
            this.clientId = clientId;
        }
    }

    public static class Auth extends BaseRequest {
        public ResponsesPublic.OAuthResponse oAuthResponse;
        public String[] scope;
        public String clientId;

        /**
         * Stores the given arrays and response object as references; none are checked for null.
         */
        public Auth(String clientId, String[] scope, ResponsesPublic.OAuthResponse oAuthResponse) {
            CMD = 1;
            this.oAuthResponse = oAuthResponse;
            this.scope = scope;
            this.clientId = clientId;
        }
    }

    public static class State extends BaseRequest {
        public State() {
            CMD = 12;
        }
    }

    public static class Disconnect extends BaseRequest {
        public Disconnect() {
            CMD = 5;
        }
    }

    public static class ConnectedAdapterInfo extends BaseRequest {
        public ConnectedAdapterInfo() {
            CMD = 13;
        }
    }
}
