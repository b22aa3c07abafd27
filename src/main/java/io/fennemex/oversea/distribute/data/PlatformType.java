package io.fennemex.oversea.distribute.data;

/**
 * A login or bind platform as offered to the player: its id (-1 auto, 0 guest, 1 Facebook,
 * 2 Google, 4 Google Play Games, ...) and its display name.
 */
public class PlatformType {
    /**
     * Immutable; -1 means auto and 0 guest, so compare ids, not names.
     */
    private final int id;
    private final String name;

    public PlatformType(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
