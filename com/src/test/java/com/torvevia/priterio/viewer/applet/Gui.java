package com.torvevia.priterio.viewer.applet;

import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.util.function.BooleanSupplier;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * Test helper for the viewer's window: it needs a display (under CI, Xvfb).
 */
public final class Gui {
	public static void assumeDisplay() {
		// This is an assumption, not an assertion, so headless runs skip these tests instead of
		// failing them.
		assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display, e.g. xvfb-run");
	}

	/** Shows the component in a frame, as the standalone viewer does. */
	public static JFrame show(Component component) throws Exception {
		// The one-element array lets the lambda set the frame; invokeAndWait returns only after
		// the lambda ran, so frame[0] is set when read.
		JFrame[] frame = new JFrame[1];
		SwingUtilities.invokeAndWait(() -> {
			frame[0] = new JFrame();
			frame[0].getContentPane().add(component);
			frame[0].setSize(800, 600);
			frame[0].setVisible(true);
		});
		return frame[0];
	}

	public static void onEdt(Runnable action) throws Exception {
		SwingUtilities.invokeAndWait(action);
	}

	/** Waits up to 20 seconds for the condition. */
	public static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
		// 200 tries of 100 ms give the 20 seconds. The condition is checked once more after the
		// loop, so the assertion reports the final state.
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++)
			Thread.sleep(100);
		assertTrue(condition.getAsBoolean(), what);
	}

	/** The components of the class in the tree, in order. */
	public static <T> java.util.List<T> findAll(Component component, Class<T> type) {
		// The tree is walked depth first, parent before children, so the result is in that order.
		java.util.List<T> found = new java.util.ArrayList<T>();
		if (type.isInstance(component))
			found.add(type.cast(component));
		if (component instanceof Container) {
			for (Component child : ((Container) component).getComponents())
				found.addAll(findAll(child, type));
		}
		return found;
	}

	/** The first component of the class in the tree, or null. */
	public static <T> T find(Component component, Class<T> type) {
		// This uses the same depth-first order as findAll, so it returns findAll's first element.
		if (type.isInstance(component))
			return type.cast(component);
		if (component instanceof Container) {
			for (Component child : ((Container) component).getComponents()) {
				T found = find(child, type);
				if (found != null)
					return found;
			}
		}
		return null;
	}
}
