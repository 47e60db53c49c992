/*
 * Backend replacement for the app's servers (api.golf.example / api.service.example), written for
 * this project: thrown by a handler to answer {"code":code,"msg":msg} instead of success.
 */
package stubserver;

public class Fail extends RuntimeException {

    public final String code;

    public Fail(String code, String msg) {
        super(msg);
        this.code = code;
    }

    /** A broken rule, code 1001. */
    public static Fail rule(String msg) {
        return new Fail("1001", msg);
    }
}
