package com.fennemex.goh;

import org.robolectric.RuntimeEnvironment;

import io.fennemex.oversea.distribute.data.FennemexConfig;
import io.fennemex.oversea.distribute.plugin.PluginFactory;
import io.fennemex.standin.chat.ChatStandIn;
import io.fennemex.standin.customer.CsStandIn;
import io.fennemex.standin.publish.PublishStandIn;

/** Starts the three servers' stand-ins on this machine, set up as a game's publisher would have them. */
public final class UnityStandIns {

    private UnityStandIns() {
    }

    static void start() {
        addShop(startPublishing());
        CsStandIn.start().agentOnline("Agent");
        ChatStandIn.start();
    }

    /** The publishing server's stand-in, with the game's app (from its config) registered. */
    public static PublishStandIn startPublishing() {
        PublishStandIn publish = PublishStandIn.start();
        FennemexConfig config = PluginFactory.getInstance().getConfig(RuntimeEnvironment.getApplication());
        publish.registerApp(config.getAppId(), config.getAppKey());
        return publish;
    }

    /** The game's shop: the Google Play pay channel and two gem packs. */
    public static void addShop(PublishStandIn publish) {
        publish.addPayChannel(1, "Google Play", 1);
        publish.addGoods("gem60", "com.fennemex.gem60", 1, "0.99");
        publish.addGoods("gem300", "com.fennemex.gem300", 1, "4.99");
    }
}
