package io.fennemex.oversea.distribute;

import java.util.List;

/**
 * The logged-in player as the game sees it: the publishing user id, the session token and the
 * third-party accounts bound to it. Kept in prefs as JSON and sent to the game as JSON.
 */
public class FennemexUser {
    /**
     * Every field is null until set, and nothing here checks the values.
     */
    private String userId;
    private String token;
    /**
     * The list given is kept, not copied, so later changes to it show here.
     */
    private List<PlatformBindInfo> bindInfos;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public List<PlatformBindInfo> getBindInfos() {
        return bindInfos;
    }

    public void setBindInfos(List<PlatformBindInfo> bindInfos) {
        this.bindInfos = bindInfos;
    }

    /**
     * One bound account: platform id (1 Facebook, 2 Google, 4 Google Play Games, ...), its open id
     * and what the platform told of the player.
     */
    public static class PlatformBindInfo {
        /**
         * platform is 0 until set.
         */
        private int platform;
        private String openId;
        private String nickName;
        private String email;

        public int getPlatform() {
            return platform;
        }

        public void setPlatform(int platform) {
            this.platform = platform;
        }

        public String getOpenId() {
            return openId;
        }

        public void setOpenId(String openId) {
            this.openId = openId;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }
    }
}
