/*
 * Stands in for LitePal (not served by the registry): the chat SDK's entry point. Its queries
 * run on the chat database, which the chat models (ChatLitePalSupport) name through getDatabase().
 */
package org.litepal;

public class ChatLitePal extends LitePal {
    private ChatLitePal() {
    }
}
