/*
 * Drives AlphaShape2 end to end on the Swing event thread. Each test builds a fresh frame and
 * finds its drawing panel, point-count field, reset button and slider by walking the component
 * tree. It then feeds synthetic mouse presses straight into the frame's mousePressed handler and
 * checks the panel's fields against the field text. Setup and teardown both go through
 * invokeAndWait, so the frame is fully built before a test body runs and disposed before the next
 * test opens another.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.MouseEvent;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** the four jobs, through the frame as AlphaShape2 joins it (needs a display, e.g. xvfb-run) */
public class AlphaShape2Test {

    private AlphaShape2 frame;
    private AlphaShapeTest3 panel;
    private JTextField count;
    private JButton reset;
    private JSlider slider;

    @BeforeEach
    public void open() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            frame = new AlphaShape2();
            panel = find(frame, AlphaShapeTest3.class);
            count = find(frame, JTextField.class);
            reset = find(frame, JButton.class);
            slider = find(frame, JSlider.class);
        });
    }

    @AfterEach
    public void close() throws Exception {
        SwingUtilities.invokeAndWait(frame::dispose);
    }

    /**
     * Depth-first search that returns the first component of the given type in child order, or
     * null if none exists; a missing widget then shows up as a null failure in the test.
     */
    private static <T> T find(Container c, Class<T> type) {
        for (Component child : c.getComponents()) {
            if (type.isInstance(child)) return type.cast(child);
            if (child instanceof Container) {
                T found = find((Container) child, type);
                if (found != null) return found;
            }
        }
        return null;
    }

    private void press(int x, int y, int button) {
        // Calls the handler directly instead of posting to the event queue, so its effect is
        // visible at once inside the same invokeAndWait block; the panel is the event source, x
        // and y are panel coordinates, and the click count is 1.
        frame.mousePressed(new MouseEvent(panel, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 0, x, y, 1, false, button));
    }

    private void clickQuadrilateral() {
        // Four left presses at the corners of a convex quadrilateral.
        press(100, 100, MouseEvent.BUTTON1);
        press(400, 120, MouseEvent.BUTTON1);
        press(380, 300, MouseEvent.BUTTON1);
        press(120, 260, MouseEvent.BUTTON1);
    }

    @Test
    public void startOpensTheWindow() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            assertTrue(frame.isVisible());
            assertEquals("Alpha Shape", frame.getTitle());
            assertNotNull(panel);
            assertEquals("0", count.getText());
            assertEquals("Reset", reset.getText());
            assertEquals(JSlider.VERTICAL, slider.getOrientation());
            assertEquals(100, slider.getValue());
        });
    }

    @Test
    public void leftClicksAddPointsAndOtherButtonsDoNot() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            clickQuadrilateral();
            assertEquals("4", count.getText());
            assertEquals(4, panel.pointsNo);
            // Four points are expected to yield five candidate alphas, with the current alpha
            // starting at the last one.
            assertEquals(5, panel.alphas.length);
            assertEquals(panel.alphas[4], panel.alpha);

            // A right-button press must change neither the stored count nor the displayed text.
            press(250, 400, MouseEvent.BUTTON3);
            assertEquals(4, panel.pointsNo);
            assertEquals("4", count.getText());
        });
    }

    @Test
    public void sliderPicksAnAlphaOnceAShapeExists() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            // With no points yet, moving the slider must leave alpha at Double.MAX_VALUE.
            slider.setValue(50);
            assertEquals(Double.MAX_VALUE, panel.alpha);

            clickQuadrilateral();
            double max = panel.alpha;
            // At slider 0 the chosen alpha must be smaller and must equal one of the entries in
            // alphas exactly.
            slider.setValue(0);
            assertTrue(panel.alpha < max);
            assertTrue(Arrays.stream(panel.alphas).anyMatch(a -> a == panel.alpha));
        });
    }

    @Test
    public void resetEmptiesThePointSet() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            clickQuadrilateral();
            reset.doClick();
            assertEquals(0, panel.pointsNo);
            assertEquals("0", count.getText());

            // A later left press must count from zero again, which shows the points themselves
            // were cleared and not just the label.
            press(200, 200, MouseEvent.BUTTON1);
            assertEquals(1, panel.pointsNo);
            assertEquals("1", count.getText());
        });
    }
}
