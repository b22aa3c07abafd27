package io.fennemex.oversea.customer.data;

/**
 * An emoji of a skin pack: its code name, the image file and the kind of its page.
 */
public class EmojiInfo {
    private String name;
    private String filePath;
    /**
     * 1 marks a picture emoji shown 5 per row; any other value gives an icon page.
     */
    private int type;

    public EmojiInfo(String name, String filePath, int type) {
        this.name = name;
        this.filePath = filePath;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public String getFilePath() {
        return filePath;
    }

    public int getType() {
        return type;
    }
}
