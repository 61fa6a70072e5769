/*
 * Provides test helpers that do all their Swing work on the event thread and look up components by
 * type, label or a predicate. edt and run carry work to that thread and wait for it to finish.
 * find searches a component tree depth-first, including menu popups. await polls all showing
 * windows until a match appears, and button and item fail the test when nothing matches. click
 * returns at once so a modal dialog can open, while clickAndWait blocks until the handler has
 * finished. save and answer complete file choosers and option panes opened by such clicks.
 */
package eu.dorvivia.dungeongenerator.main;

import static org.junit.jupiter.api.Assertions.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Drives the real windows of the program as a user would: finds components by their labels,
 * clicks them on the event thread and answers the dialogs that open.
 */
final class Ui
{
    /**
     * Runs the call directly when already on the event thread, because invokeAndWait cannot be
     * called from that thread. Exceptions from the call come out wrapped in IllegalStateException.
     */
    static <T> T edt(Callable<T> call)
    {
        // Carries the result out of the lambda, which can only capture effectively final
        // variables.
        AtomicReference<T> result = new AtomicReference<>();
        try
        {
            if (SwingUtilities.isEventDispatchThread())
            {
                return call.call();
            }
            SwingUtilities.invokeAndWait(() ->
            {
                try
                {
                    result.set(call.call());
                } catch (Exception ex)
                {
                    throw new IllegalStateException(ex);
                }
            });
        } catch (Exception ex)
        {
            throw new IllegalStateException(ex);
        }
        return result.get();
    }

    static void run(Runnable r)
    {
        edt(() ->
        {
            r.run();
            return null;
        });
    }

    static <T extends Component> T find(Component root, Class<T> type, Predicate<T> test)
    {
        // Pre-order: the root is tested before its children, so an outer match wins over a nested
        // one.
        if (type.isInstance(root) && test.test(type.cast(root)))
        {
            return type.cast(root);
        }
        // A JMenu keeps its items in its popup rather than among its own components, so
        // getMenuComponents is used; components that are not containers have no children.
        Component[] children = root instanceof JMenu ? ((JMenu) root).getMenuComponents()
                : root instanceof Container ? ((Container) root).getComponents() : new Component[0];
        for (Component c : children)
        {
            T found = find(c, type, test);
            if (found != null)
            {
                return found;
            }
        }
        return null;
    }

    static JFrame frame(String title)
    {
        return await(JFrame.class, f -> title.equals(f.getTitle()));
    }

    /** Waits for a showing window that holds a matching component. */
    static <T extends Component> T await(Class<T> type, Predicate<T> test)
    {
        // Up to 200 tries, 50 ms apart, or about 10 seconds; each search runs on the event thread,
        // and the sleep happens off it so the window can appear in the meantime.
        for (int i = 0; i < 200; i++)
        {
            T found = edt(() ->
            {
                for (Window w : Window.getWindows())
                {
                    // Windows that are not showing are skipped, so disposed or hidden windows
                    // never match.
                    T t = w.isShowing() ? find(w, type, test) : null;
                    if (t != null)
                    {
                        return t;
                    }
                }
                return null;
            });
            if (found != null)
            {
                return found;
            }
            sleep(50);
        }
        // fail always throws; the return only satisfies the declared type.
        return fail("nothing showing: " + type.getSimpleName());
    }

    static <T extends AbstractButton> T button(Component root, Class<T> type, String text)
    {
        T b = edt(() -> find(root, type, x -> text.equals(x.getText())));
        if (b == null)
        {
            fail("no button " + text);
        }
        return b;
    }

    static JMenuItem item(JFrame frame, String menu, String text)
    {
        // The item is looked up by its exact text in the popup of the menu with that text.
        return button(button(frame, JMenu.class, menu).getPopupMenu(), JMenuItem.class, text);
    }

    /** Clicks without waiting, since the click may open a modal dialog. */
    static void click(AbstractButton b)
    {
        SwingUtilities.invokeLater(b::doClick);
    }

    static void clickAndWait(AbstractButton b)
    {
        // Blocks until doClick and the listeners it triggers have returned.
        run(b::doClick);
    }

    static JFileChooser save(JMenuItem item, File file)
    {
        click(item);
        // approveSelection acts as pressing the save button; the chooser is returned so callers
        // can inspect its settings afterwards.
        JFileChooser chooser = await(JFileChooser.class, c -> true);
        run(() ->
        {
            chooser.setSelectedFile(file);
            chooser.approveSelection();
        });
        return chooser;
    }

    static void answer(String message, int option)
    {
        JOptionPane pane = await(JOptionPane.class, p -> message.equals(p.getMessage()));
        // Setting the pane's value is the answer its dialog reacts to, as if the matching button
        // had been pressed.
        run(() -> pane.setValue(option));
    }

    static void closeAll()
    {
        run(() ->
        {
            // Disposes every frame, including hidden ones, so no window carries over into the next
            // test.
            for (Frame f : Frame.getFrames())
            {
                f.dispose();
            }
        });
    }

    static void sleep(long ms)
    {
        try
        {
            Thread.sleep(ms);
        } catch (InterruptedException ex)
        {
            // Restores the interrupt flag so callers can still see the interruption.
            Thread.currentThread().interrupt();
        }
    }
}
