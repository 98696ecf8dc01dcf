// Outside library (NanoHTTPD, a small embedded HTTP server, in the modified copy the app kept in
// its own package; that copy is served by no registry): its server core. a() binds the port and
// starts the accept thread (and a ServerChecker that rebinds every five minutes when the thread
// died); each connection's request line is read and answered by serve(); b() stops; c() tells
// whether it is listening.
package com.ss.android.http;

import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;

public abstract class NanoHTTPD {
    /** A listener of the server, handed in through a(r). */
    public interface r {
    }

    private final String hostname;
    private final int port;
    ServerSocket k;
    Thread m_3;
    Thread c_3;
    final Handler b = new Handler(Looper.getMainLooper());
    private r listener;

    public NanoHTTPD(String hostname, int port) {
        this.hostname = hostname;
        this.port = port;
    }

    public NanoHTTPD(int port) {
        this(null, port);
    }

    /** The status line and body answered to a request line such as "GET /path HTTP/1.1". */
    protected abstract String serve(String method, String uri);

    public final void a(r listener) {
        this.listener = listener;
    }

    public final void a() throws IOException {
        this.c_3 = access$7600(this, 5000);
        this.b.postDelayed(new ServerChecker(this), 300000L);
    }

    public final void b() {
        this.b.removeCallbacksAndMessages(null);
        b(this.k);
        if (this.m_3 != null) {
            this.m_3.interrupt();
        }
    }

    public final boolean c() {
        return this.k != null && !this.k.isClosed() && this.m_3 != null && this.m_3.isAlive();
    }

    static void b(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }

    private static void b(Socket socket) {
        if (socket == null) {
            return;
        }
        try {
            socket.close();
        } catch (IOException ignored) {
        }
    }

    /** Binds the port again and starts the accept thread; the thread is returned. */
    static Thread access$7600(final NanoHTTPD server, final int timeoutMs) throws IOException {
        final ServerSocket socket = new ServerSocket();
        socket.setReuseAddress(true);
        socket.bind(server.hostname != null ? new InetSocketAddress(server.hostname, server.port)
                : new InetSocketAddress(server.port));
        server.k = socket;
        Thread thread = new Thread("NanoHttpd Main Listener") {
            @Override
            public void run() {
                while (!socket.isClosed()) {
                    Socket client = null;
                    try {
                        client = socket.accept();
                        client.setSoTimeout(timeoutMs);
                        BufferedReader reader = new BufferedReader(new InputStreamReader(client.getInputStream(), "UTF-8"));
                        String line = reader.readLine();
                        String[] parts = line != null ? line.split(" ") : new String[0];
                        String body = server.serve(parts.length > 0 ? parts[0] : "", parts.length > 1 ? parts[1] : "/");
                        byte[] bytes = (body != null ? body : "").getBytes("UTF-8");
                        OutputStream out = client.getOutputStream();
                        out.write(("HTTP/1.1 200 OK\r\nContent-Type: text/plain; charset=utf-8\r\nContent-Length: "
                                + bytes.length + "\r\nConnection: close\r\n\r\n").getBytes("UTF-8"));
                        out.write(bytes);
                        out.flush();
                    } catch (IOException ignored) {
                    } finally {
                        b(client);
                    }
                }
            }
        };
        thread.setDaemon(true);
        server.m_3 = thread;
        thread.start();
        return thread;
    }
}
