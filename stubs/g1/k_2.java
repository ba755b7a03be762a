package g1;

import org.json.JSONObject;

/** Stand-in under the obfuscated name g1.k_2 (a billing Purchase): its JSON. */
public final class k_2 {
    public final JSONObject c;

    public k_2(JSONObject c) {
        this.c = c;
    }
}
