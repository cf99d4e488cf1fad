// Stand-in for the UC Gism SDK's event builders (outside code): each builder collects named values
// into an Event that GismSDK.onEvent records.
package com.gism.sdk;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Builders for the register and pay events.
 */
public class GismEventBuilder {
    public static RegisterBuilder onRegisterEvent() {
        return new RegisterBuilder();
    }

    public static PayBuilder onPayEvent() {
        return new PayBuilder();
    }

    /** One event: a name and its values. */
    public static class Event {
        public final String name;
        public final Map<String, Object> values;

        Event(String name, Map<String, Object> values) {
            this.name = name;
            this.values = values;
        }

        @Override
        public String toString() {
            return name + values;
        }
    }

    /** Register event. */
    public static class RegisterBuilder {
        private final Map<String, Object> values = new LinkedHashMap<>();

        public RegisterBuilder isRegisterSuccess(boolean success) {
            values.put("success", success);
            return this;
        }

        public RegisterBuilder registerType(String type) {
            values.put("type", type);
            return this;
        }

        public Event build() {
            return new Event("register", values);
        }
    }

    /** Pay event. */
    public static class PayBuilder {
        private final Map<String, Object> values = new LinkedHashMap<>();

        public PayBuilder isPaySuccess(boolean success) {
            values.put("success", success);
            return this;
        }

        public PayBuilder payAmount(float amount) {
            values.put("amount", amount);
            return this;
        }

        public PayBuilder contentName(String name) {
            values.put("contentName", name);
            return this;
        }

        public Event build() {
            return new Event("pay", values);
        }
    }
}
