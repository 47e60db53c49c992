/*
 * Backend replacement for the app's servers (api.golf.example / api.service.example), written for
 * this project: one account as the server keeps it (Users.userJson gives the app's User JSON).
 */
package stubserver;

import java.math.BigDecimal;

public class User {

    public final int uid;
    public String mobile;
    /** The login password as the app sends it (in clear); compared as stored. */
    public String password;
    public String username;
    public String gender = "男";
    public String profile_image_url;
    public String background_image;
    public String city_id;
    public String cityname;
    public String realname;
    public String identificationCard;
    public String introduce;
    public boolean bindWechat;
    public boolean bindQQ;
    public boolean bindWeibo;
    /** Yuan, two decimals. */
    public BigDecimal balance = new BigDecimal("0.00");
    /** MD5 hex (lower case) of the pay password, null while none is set. */
    public String payPasswordMd5;

    User(int uid) {
        this.uid = uid;
    }
}
