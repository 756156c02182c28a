/*
 * Shows a modal help window whose left pane holds a contents page and whose right pane holds the
 * user guide. Each page is loaded from a file under the working directory when that file exists,
 * and from the classpath otherwise. A shared hyperlink listener sends every activated link, from
 * either pane, to the right-hand pane.
 */
package dalsalor.ui;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLFrameHyperlinkEvent;

public class HelpContentsDialog extends JDialog {

	private JEditorPane textpane;
	private JEditorPane contentspane;
	private static final long serialVersionUID = 1L;


	public HelpContentsDialog(Frame owner) {

		super(owner, true);
		Container c = getContentPane();
		c.setLayout(new BorderLayout());
		
		JScrollPane scrollPaneContents= null;
		JScrollPane scrollPaneText= null;

		try {
			File file = new File("resources/help/html/Contents.html");
			URL url = null;
			// For example, when resources/help/html/Contents.html exists, a file: URL is built
			// from its absolute path; when it is absent, the same name is looked up under
			// /help/html on the classpath.
			if (file.exists()){
				url = new URL("file:"+file.getAbsolutePath());
			}
			else{
				url = getClass().getResource("/help/html/Contents.html");
			}
			contentspane = new JEditorPane(url);
			contentspane.addHyperlinkListener(new Hyperactive());
			contentspane.setEditable(false);
			scrollPaneContents = new JScrollPane(contentspane);
			
			file = new File("resources/help/html/UserGuide.html");
			if (file.exists()){
			    url = new URL("file:"+file.getAbsolutePath());
			}
			else{
			    url = getClass().getResource("/help/html/UserGuide.html");
			}
			textpane = new JEditorPane(url);
			textpane.addHyperlinkListener(new Hyperactive());
			textpane.setEditable(false);
			scrollPaneText = new JScrollPane(textpane);
			
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		// Add the scroll panes to a split pane.

		JSplitPane splitpane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT,
				scrollPaneContents, scrollPaneText);
		splitpane.setContinuousLayout(false);
		splitpane.setOneTouchExpandable(false);

		// The contents side is 260 pixels wide out of the 900-pixel window, with a thin 4-pixel
		// divider.
		splitpane.setDividerLocation(260);
		splitpane.setDividerSize(4);
		c.add(splitpane, BorderLayout.CENTER);

		final JPanel buttonPanel = new JPanel();
		JButton bOk = new JButton("OK");
		bOk.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setVisible(false);
			}
		});
		buttonPanel.add(bOk);
		// On a JDialog, add forwards to the content pane, so this fills the south slot of the
		// BorderLayout set above.
		add(buttonPanel, BorderLayout.SOUTH);

		setTitle("Help Contents");
		setLocation(200, 200);
		setSize(new Dimension(900, 700));
		
	}

	/**
	 * Handles only ACTIVATED events, which means clicks rather than hovering. Frame events go to
	 * the right pane's document, links starting with "#" scroll the right pane to that anchor on
	 * the event thread, and any other link loads its URL into the right pane, so contents links
	 * open pages on the right.
	 */
	class Hyperactive implements HyperlinkListener {

		public void hyperlinkUpdate(HyperlinkEvent e) {
			if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
				if(e instanceof HTMLFrameHyperlinkEvent){
					HTMLFrameHyperlinkEvent evt = (HTMLFrameHyperlinkEvent)e;
					HTMLDocument doc =
						   (HTMLDocument)textpane.getDocument();
					doc.processHTMLFrameHyperlinkEvent(evt);
				}else{
					final String desc = e.getDescription();
					if (desc != null && desc.startsWith("#")) {
						SwingUtilities.invokeLater(new Runnable() {
							public void run() {
								textpane.scrollToReference(desc.substring(1));
							}
						});
					} else {
						try {
							// Any failure while loading is printed and leaves the current page in
							// place.
							textpane.setPage(e.getURL());									
						} catch (Throwable t) {
							t.printStackTrace();
						}
					}
				}
			}

		}
	}



}
