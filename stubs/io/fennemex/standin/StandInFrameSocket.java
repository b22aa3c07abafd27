/*
 * Part of the server stand-ins, not the game's servers: the socket side that the chat and the
 * customer-service stand-ins share. Listens on 127.0.0.1 and serves each connection on a daemon
 * thread. Frames as the clients encode them: bytes 0-4 a delimiter, byte 5 protocol (0 = protobuf),
 * 6 and 7 platform and version (1, 1), 8-13 the body length as six hex digits, 14-19 zero, then the
 * body: the text of FennemexCodecUtil.encryptByte(3, message bytes). Each stand-in's connection
 * extends this class and reads the decrypted messages in received().
 */
package io.fennemex.standin;

import io.fennemex.oversea.security.FennemexCodecUtil;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

public abstract class StandInFrameSocket {
    /** Makes the connection for an accepted socket. */
    public interface Opener {
        StandInFrameSocket open(Socket socket) throws IOException;
    }

    private final byte[] delimiter;
    private final Socket socket;
    private final OutputStream out;

    protected StandInFrameSocket(byte[] delimiter, Socket socket) throws IOException {
        this.delimiter = delimiter;
        this.socket = socket;
        this.out = socket.getOutputStream();
    }

    /** Listens on 127.0.0.1:port; what names the stand-in in the error, thread names its threads. */
    public static void listen(int port, String what, final String thread, final Opener opener) {
        final ServerSocket listener;
        try {
            listener = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        } catch (IOException e) {
            throw new IllegalStateException(what + " socket stand-in could not listen on 127.0.0.1:" + port, e);
        }
        daemon(thread, () -> {
            while (true) {
                try {
                    final StandInFrameSocket conn = opener.open(listener.accept());
                    daemon(thread, conn::serve);
                } catch (IOException e) {
                    return;
                }
            }
        });
    }

    private static void daemon(String name, Runnable r) {
        Thread t = new Thread(r, name);
        t.setDaemon(true);
        t.start();
    }

    /** A frame's protocol byte and its body, decrypted (frames that do not decrypt are skipped). */
    protected abstract void received(byte protocol, byte[] plain) throws IOException;

    /** The connection has failed or ended; the socket is closed next. */
    protected abstract void closed();

    private void serve() {
        try {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            byte[] head = new byte[20];
            while (true) {
                in.readFully(head);
                int length = Integer.parseInt(new String(head, 8, 6, StandardCharsets.US_ASCII), 16);
                byte[] body = new byte[length];
                in.readFully(body);
                byte[] plain = FennemexCodecUtil.decryptByte(3, new String(body, StandardCharsets.UTF_8));
                if (plain != null) received(head[5], plain);
            }
        } catch (IOException | RuntimeException e) {
            closed();
            close();
        }
    }

    public void close() {
        try {
            socket.close();
        } catch (IOException ignored) {
        }
    }

    /** Writes one frame whose body is the message's bytes, encrypted. */
    protected synchronized void writeFrame(byte[] message) throws IOException {
        byte[] body = FennemexCodecUtil.encryptByte(3, message).getBytes(StandardCharsets.UTF_8);
        byte[] frame = new byte[20 + body.length];
        System.arraycopy(delimiter, 0, frame, 0, 5);
        frame[5] = 0;
        frame[6] = 1;
        frame[7] = 1;
        byte[] length = String.format("%06x", body.length).getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(length, 0, frame, 8, 6);
        System.arraycopy(body, 0, frame, 20, body.length);
        out.write(frame);
        out.flush();
    }
}
