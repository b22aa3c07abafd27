/*
 * Stand-in for the Google Play Billing library (billing is a store service, not rebuilt): only the
 * members IabHelper3 calls, over PlayStoreStandIn, the store this device talks to. A purchase
 * answers unpaid (user cancelled) unless a test has called PlayStoreStandIn.setNextPurchasePaid.
 */
package com.android.billingclient.api;

import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PublicKey;
import java.security.Signature;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The store (not part of the library's API): its catalogue, the purchases made on this device,
 * and Play's signing key. The player does not pay unless a test's own call to setNextPurchasePaid
 * says the next purchase screen is paid; then one purchase is made and the flag drops again.
 * Servers check purchases through findPurchase and verifySignature, as a game server asks Google.
 */
public final class PlayStoreStandIn {
    /** The catalogue: product id to type, title, description, price in micros, currency, periods. */
    private static final Object[][] CATALOGUE = {
            {"com.fennemex.gem60", "inapp", "60 Gems", "A pouch of gems", 990000L, "USD", "", ""},
            {"com.fennemex.gem300", "inapp", "300 Gems", "A chest of gems", 4990000L, "USD", "", ""},
            {"com.fennemex.vip.monthly", "subs", "VIP Monthly", "VIP for a month", 9990000L, "USD", "P1M", "P3D"},
    };

    /** A purchase as the store keeps it. */
    public static final class Record {
        public final String packageName;
        public final String productId;
        public final String type;
        public final String orderId;
        public final String token;
        public final String obfuscatedProfileId;
        public final long purchaseTime;
        public boolean acknowledged;
        public boolean consumed;

        Record(String packageName, String productId, String type, String obfuscatedProfileId) {
            this.packageName = packageName;
            this.productId = productId;
            this.type = type;
            this.obfuscatedProfileId = obfuscatedProfileId;
            // The order id and token are random for each purchase, and the token is the key in
            // PURCHASES.
            this.orderId = "GPA." + UUID.randomUUID().toString().substring(0, 18);
            this.token = UUID.randomUUID().toString().replace("-", "") + UUID.randomUUID().toString().replace("-", "");
            this.purchaseTime = System.currentTimeMillis();
        }
    }

    private static final Map<String, Record> PURCHASES = new LinkedHashMap<>();
    private static boolean nextPurchasePaid;
    private static KeyPair signingKey;

    private PlayStoreStandIn() {
    }

    /** A test's own call: the next purchase screen ends paid instead of cancelled. */
    public static synchronized void setNextPurchasePaid(boolean paid) {
        nextPurchasePaid = paid;
    }

    static List<SkuDetails> skuDetails(String type, List<String> skus) {
        List<SkuDetails> list = new ArrayList<>();
        for (String sku : skus) {
            Object[] p = product(sku);
            if (p == null || !p[1].equals(type)) {
                continue;
            }
            try {
                JSONObject o = new JSONObject();
                o.put("productId", p[0]).put("type", p[1]).put("title", p[2]).put("description", p[3]);
                long micros = (Long) p[4];
                o.put("price_amount_micros", micros).put("price_currency_code", p[5]);
                // The price always carries a dollar sign whatever the currency code. Play formats
                // it in the user's currency.
                o.put("price", String.format(java.util.Locale.US, "$%.2f", micros / 1000000.0));
                if (!"".equals(p[6])) o.put("subscriptionPeriod", p[6]);
                if (!"".equals(p[7])) o.put("freeTrialPeriod", p[7]);
                list.add(new SkuDetails(o.toString()));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        return list;
    }

    static synchronized List<Purchase> purchase(String packageName, String sku, String profileId, int[] code) {
        Object[] p = product(sku);
        if (p == null) {
            code[0] = BillingClient.BillingResponseCode.ITEM_UNAVAILABLE;
            return null;
        }
        for (Record r : PURCHASES.values()) {
            if (r.packageName.equals(packageName) && r.productId.equals(sku) && !r.consumed) {
                code[0] = BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED;
                return null;
            }
        }
        // An unknown or already owned product returns before this point, so the paid flag stays
        // set for the next attempt.
        if (!nextPurchasePaid) {
            code[0] = BillingClient.BillingResponseCode.USER_CANCELED;
            return null;
        }
        nextPurchasePaid = false;
        Record r = new Record(packageName, sku, (String) p[1], profileId);
        PURCHASES.put(r.token, r);
        code[0] = BillingClient.BillingResponseCode.OK;
        List<Purchase> list = new ArrayList<>();
        list.add(toPurchase(r));
        return list;
    }

    static synchronized List<Purchase> ownedPurchases(String packageName, String type) {
        List<Purchase> list = new ArrayList<>();
        for (Record r : PURCHASES.values()) {
            if (r.packageName.equals(packageName) && r.type.equals(type) && !r.consumed) {
                list.add(toPurchase(r));
            }
        }
        return list;
    }

    static synchronized int consume(String packageName, String token) {
        Record r = PURCHASES.get(token);
        if (r == null || !r.packageName.equals(packageName) || r.consumed || !"inapp".equals(r.type)) {
            return BillingClient.BillingResponseCode.ITEM_NOT_OWNED;
        }
        r.consumed = true;
        return BillingClient.BillingResponseCode.OK;
    }

    static synchronized int acknowledge(String packageName, String token) {
        Record r = PURCHASES.get(token);
        if (r == null || !r.packageName.equals(packageName) || r.consumed) {
            return BillingClient.BillingResponseCode.ITEM_NOT_OWNED;
        }
        r.acknowledged = true;
        return BillingClient.BillingResponseCode.OK;
    }

    /** A purchase by its token, or null: what a server learns when it asks the store. */
    public static synchronized Record findPurchase(String token) {
        return PURCHASES.get(token);
    }

    /** Whether the signature is the store's signature of the purchase data. */
    public static boolean verifySignature(String purchaseData, String signature) {
        try {
            Signature s = Signature.getInstance("SHA1withRSA");
            s.initVerify(key().getPublic());
            s.update(purchaseData.getBytes("UTF-8"));
            return s.verify(Base64.decode(signature, Base64.DEFAULT));
        } catch (Exception e) {
            return false;
        }
    }

    public static PublicKey publicKey() {
        return key().getPublic();
    }

    private static Object[] product(String sku) {
        for (Object[] p : CATALOGUE) {
            if (p[0].equals(sku)) return p;
        }
        return null;
    }

    private static Purchase toPurchase(Record r) {
        try {
            JSONObject o = new JSONObject();
            o.put("orderId", r.orderId).put("packageName", r.packageName).put("productId", r.productId)
                    .put("purchaseTime", r.purchaseTime).put("purchaseState", 0).put("purchaseToken", r.token)
                    .put("quantity", 1).put("acknowledged", r.acknowledged).put("autoRenewing", "subs".equals(r.type));
            if (r.obfuscatedProfileId != null) o.put("obfuscatedProfileId", r.obfuscatedProfileId);
            String json = o.toString();
            Signature s = Signature.getInstance("SHA1withRSA");
            s.initSign(key().getPrivate());
            s.update(json.getBytes("UTF-8"));
            return new Purchase(json, Base64.encodeToString(s.sign(), Base64.NO_WRAP));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The key is made on first use and kept only in memory. Signatures from an earlier run do not
     * verify, and no signature matches the app's Play licence key.
     */
    private static synchronized KeyPair key() {
        if (signingKey == null) {
            try {
                KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
                g.initialize(2048);
                signingKey = g.generateKeyPair();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return signingKey;
    }
}
