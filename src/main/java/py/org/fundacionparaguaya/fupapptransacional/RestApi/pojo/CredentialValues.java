/*
 * Process-wide credential store: every field is static, so all callers share one token string,
 * token object, login data, menu list and barcode string, and the last writer wins. setAccessToken
 * sets the token string and object together and then constructs a LoginManager.
 * setAccessTokenString replaces only the string and nulls the token object and login data.
 */
package py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo;

import java.util.ArrayList;

import org.mindrot.jbcrypt.BCrypt;

import py.org.fundacionparaguaya.fupapptransacional.RestApi.login.manager.LoginManager;

public class CredentialValues {
    /**
     * Holds the literal error until a token is stored.
     */
    private static String accessToken="error";
    private static LoginData loginData;
    private static Token tokenData;
    private static ArrayList<Clase> menues= new ArrayList<Clase>();
    private static String codigoBarra=null;

    public static void setAccessTokenString(String accessToken) {
        CredentialValues.accessToken = accessToken;
        CredentialValues.tokenData=null;
        CredentialValues.loginData=null;
    }
    public static void setLoginData(LoginData loginData) {
        CredentialValues.loginData = loginData;
    }
    public static void setAccessToken(Token tokenData) throws Exception {
        CredentialValues.accessToken = tokenData.getAccess_token();
        CredentialValues.tokenData = tokenData;
        // The new instance is discarded, so only its constructor's effects matter. Any exception
        // it throws propagates after both fields are already updated. A null tokenData fails
        // earlier, on getAccess_token, before any field changes.
        new LoginManager();
    }

    public static String getAccessTokenString() {
        return accessToken;
    }

    public static Token getAccessTokenData() {
        return tokenData;
    }

    public static LoginData getLoginData(){
        return CredentialValues.loginData;
    }

    public static  String getHashPassword(String password){
        // gensalt(11) draws a random salt with cost factor 11, meaning 2^11 rounds. Hashing the
        // same password twice therefore gives different strings, so compare stored hashes with
        // BCrypt.checkpw, not equals.
        String pw_hash = BCrypt.hashpw(password, BCrypt.gensalt(11));
        return pw_hash;
    }

    public static ArrayList<Clase> getMenues() {
        return menues;
    }

    public static void setMenues(ArrayList<Clase> _menues) {
        menues = _menues;
    }

    public static String getCodigoBarra() {
        return codigoBarra;
    }

    public static void setCodigoBarra(String _codigoBarra) {
        codigoBarra = _codigoBarra;
    }
}
