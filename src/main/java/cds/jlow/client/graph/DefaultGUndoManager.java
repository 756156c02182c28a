/*
 * Undo manager tied to one Jlow graph. Its undo, redo, canUndo and canRedo with no arguments pass
 * the graph's layout cache to the GraphUndoManager variants that take a view. The other overrides
 * only delegate to the superclass.
 */
package cds.jlow.client.graph;

import javax.swing.event.UndoableEditEvent;
import javax.swing.undo.UndoableEdit;

import org.jgraph.graph.GraphUndoManager;

public class DefaultGUndoManager extends GraphUndoManager {
	private Jlow graph;
	
	public DefaultGUndoManager(Jlow g) {
		graph = g;
	}

	/**
	 * @see javax.swing.undo.UndoManager#addEdit(javax.swing.undo.UndoableEdit)
	 */
	public boolean addEdit(UndoableEdit anEdit) {
		return super.addEdit(anEdit);
	}

	public boolean replaceEdit(UndoableEdit anEdit) {
		return super.replaceEdit(anEdit);
	}
	protected UndoableEdit editToBeUndone(Object source) {
		return super.editToBeUndone(source);
	}

	/**
	 * @see javax.swing.undo.UndoManager#undoableEditHappened(javax.swing.event.UndoableEditEvent)
	 */
	public void undoableEditHappened(UndoableEditEvent e) {
		super.undoableEditHappened(e);
	}

	/**
	 * Exceptions from undo, such as having nothing to undo, are printed to standard error instead
	 * of being thrown.
	 */
	public void undo() {
		try {
			undo(graph.getGraphLayoutCache());
		} catch (Exception ex) {
			System.err.println(ex);
		}
	}

	public void redo() {
		try {
			redo(graph.getGraphLayoutCache());
		} catch (Exception ex) {
			System.err.println(ex);
		}

	}

	/**
	 * Answers for the same layout cache that undo() and redo() act on.
	 */
	public boolean canUndo() {
		return canUndo(graph.getGraphLayoutCache());
	}

	public boolean canRedo() {
		return canRedo(graph.getGraphLayoutCache());
	}

}
