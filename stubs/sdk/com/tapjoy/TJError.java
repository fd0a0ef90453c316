// Stand-in for Tapjoy's error.
package com.tapjoy;

public class TJError {
    /**
     * Has no code field, unlike Tapjoy's error, which carries a code beside the message.
     */
    public String message;
}
