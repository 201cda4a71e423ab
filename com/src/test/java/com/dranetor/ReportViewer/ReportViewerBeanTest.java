/*
 * Runs ReportViewerBean on a display the way a bean builder would. It is made by
 * Beans.instantiate, its reportName is set through the introspected write method, and view and
 * property events are recorded. Paging, search and refresh then run one by one, each followed by a
 * wait for the viewer to reach the expected state before the next step. The frame is disposed on
 * the event dispatch thread whatever the outcome.
 */
package com.dranetor.ReportViewer;

import static com.torvevia.priterio.viewer.applet.Gui.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.torvevia.priterio.viewer.applet.Gui;
import com.torvevia.priterio.viewer.core.PageStreams;

import java.beans.Beans;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Vector;

import javax.swing.JFrame;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The viewer as a bean: made and set the way a bean builder does, its calls and its events.
 */
class ReportViewerBeanTest {
	@TempDir
	Path dir;

	@Test
	void showsAReportSetAsABeanProperty() throws Exception {
		Gui.assumeDisplay();
		Path file = dir.resolve("sales.epf");
		// The steps below expect this report to have two pages, with the search text on the
		// second.
		Files.write(file, PageStreams.salesReport("Delta 400"));
		ReportViewerBean bean = (ReportViewerBean) Beans.instantiate(null, ReportViewerBean.class.getName());
		// Vector's synchronized add lets listeners record events from other threads while the test
		// thread reads.
		Vector<String> openedViews = new Vector<String>();
		bean.addViewChangeListener(new ViewChangeListener() {
			public void viewOpened(ViewChangeEvent e) { openedViews.add(e.getViewName()); }
			public void viewActivated(ViewChangeEvent e) { }
			public void viewClosed(ViewChangeEvent e) { }
		});
		Vector<String> changedProperties = new Vector<String>();
		bean.addPropertyChangeListener(e -> changedProperties.add(e.getPropertyName()));
		JFrame frame = Gui.show(bean);
		try {
			// start runs on the event dispatch thread before any report is set.
			Gui.onEdt(bean::start);

			// Sets the property through its BeanInfo write method, as a builder would, rather than
			// through the setter.
			for (PropertyDescriptor property : Introspector.getBeanInfo(ReportViewerBean.class).getPropertyDescriptors()) {
				if (property.getName().equals("reportName"))
					property.getWriteMethod().invoke(bean, file.toString());
		}
		// Paging waits until the first page is shown and loading is over.
		waitFor("first page", () -> bean.getCurrentPageNumber() == 1 && !bean.isBusy());
		bean.showPage(2);
		waitFor("second page", () -> bean.getCurrentPageNumber() == 2 && bean.isLastPageNumberKnown());
		bean.showPage(1);
		waitFor("first page again", () -> bean.getCurrentPageNumber() == 1);
		// The search starts from page 1 and must move to page 2, where the text is.
		bean.searchForText("Delta");
		waitFor("text found", () -> bean.getCurrentPageNumber() == 2);
		bean.refreshReport();
		// After a refresh, the viewer must be idle again and still on page 2.
		waitFor("refreshed", () -> !bean.isBusy() && bean.getCurrentPageNumber() == 2);

		assertEquals(file.toString(), bean.getReportName());
		assertEquals("Delta", bean.getSearchText());
		assertTrue(openedViews.size() > 0);
		// Both the report name change and the page moves must have fired property events.
		assertTrue(changedProperties.contains("reportName") && changedProperties.contains("currentPageNumber"));
		}
		finally {
			Gui.onEdt(frame::dispose);
		}
	}
}
