package py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo;

/**
 * OAuth2 token reply of oauth/token; the app reads only access_token (the JSON name).
 */
public class Token {

    private String access_token;

    public String getAccess_token() {
        return access_token;
    }
}
