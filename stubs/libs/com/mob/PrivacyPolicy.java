/* Stand-in for the MobTech SDK core (com.mob, not served): a privacy-policy text. */
package com.mob;

public class PrivacyPolicy {

    public interface OnPolicyListener {
        void onComplete(PrivacyPolicy policy);

        void onFailure(Throwable throwable);
    }

    private final String content;

    public PrivacyPolicy(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
