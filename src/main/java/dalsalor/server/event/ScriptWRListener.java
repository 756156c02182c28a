/*
 * Work register listener that attaches one script work listener to each work added to the
 * register; other event types, and events with no work or no listener, are ignored.
 */
package dalsalor.server.event;

import cds.jlow.server.motor.Work;
import cds.jlow.server.motor.event.WorkRegisterEvent;
import cds.jlow.server.motor.event.WorkRegisterListener;

import dalsalor.ui.ScriptPane;

public class ScriptWRListener implements WorkRegisterListener
{

	private ScriptWorkListener listener;
	
	public ScriptWRListener(ScriptWorkListener listener)
	{
		this.listener = listener;
	}
	
	/**
	 * Builds its own work listener for the given pane.
	 */
	public ScriptWRListener(ScriptPane pane)
	{
		listener = new ScriptWorkListener(pane);
	}
	
	public void workregisterChanged(WorkRegisterEvent event)
	{
		Work work = event.getWork();
		short type = event.getType();

		if(work != null && listener != null)
		{
			if(type == WorkRegisterEvent.ADD_WORK)
			{
				work.addWorkListener(listener);
			}
		}
	}

}
