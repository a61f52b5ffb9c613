package com.brabeza.chart;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Runs actions on the event thread while another thread answers the modal dialogs they open.
 */
final class Ui {
    /** The messages of the option dialogs closed so far. */
    static final List<String> messages = new CopyOnWriteArrayList<String>();

    private Ui() {
    }

    /**
     * Runs the action on the event thread; each modal dialog it opens is handed to the handler, which closes it.
     */
    static void run(Runnable action, Consumer<JDialog> handler) {
        AtomicBoolean done = new AtomicBoolean();
        Thread watcher = new Thread(() -> {
            while (!done.get()) {
                try {
                    Thread.sleep(100);
                    SwingUtilities.invokeAndWait(() -> {
                        for (Window window : Window.getWindows()) {
                            if (!done.get() && window instanceof JDialog && window.isShowing()) {
                                handler.accept((JDialog) window);
                            }
                        }
                    });
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
        });
        watcher.setDaemon(true);
        watcher.start();
        try {
            SwingUtilities.invokeAndWait(action);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        } finally {
            done.set(true);
        }
        try {
            watcher.join();
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Runs the action, closing each dialog it opens as close does.
     */
    static void run(Runnable action) {
        run(action, Ui::close);
    }

    /**
     * Records an option dialog's message and closes it; the program's own dialogs get their buttons' command,
     * which is hidden, and so empty.
     */
    static void close(JDialog dialog) {
        List<JOptionPane> panes = all(dialog, JOptionPane.class);
        if (!panes.isEmpty()) {
            messages.add(String.valueOf(panes.get(0).getMessage()));
        }
        if (dialog instanceof ActionListener) {
            ((ActionListener) dialog).actionPerformed(new ActionEvent(dialog, ActionEvent.ACTION_PERFORMED, ""));
        } else {
            dialog.setVisible(false);
        }
    }

    /**
     * @return the components of that type in the container's tree
     */
    static <T> List<T> all(Container container, Class<T> type) {
        List<T> found = new ArrayList<T>();
        for (Component component : container.getComponents()) {
            if (type.isInstance(component)) {
                found.add(type.cast(component));
            }
            if (component instanceof Container) {
                found.addAll(all((Container) component, type));
            }
        }
        return found;
    }

    /**
     * @return the window opened on the sample project, behind the licence check
     */
    static SPVFrame openSample() {
        SPVFrame[] window = new SPVFrame[1];
        run(() -> window[0] = SPVFrame.start("src/main/resources/sample.project"));
        return window[0];
    }
}
