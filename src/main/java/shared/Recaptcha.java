package shared;

/** A request that must carry a reCAPTCHA token. */
public class Recaptcha {
    public String token;

    public Object withToken(String token) {
        this.token = token;
        return this;
    }
}
