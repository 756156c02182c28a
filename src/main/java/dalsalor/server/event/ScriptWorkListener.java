/*
 * Work listener that clears the script pane whenever the work reporting a change has the STARTED
 * status; without a pane, or with any other status, the event does nothing.
 */
package dalsalor.server.event;

import cds.jlow.server.motor.Work;
import cds.jlow.server.motor.event.WorkEvent;
import cds.jlow.server.motor.event.WorkListener;

import dalsalor.ui.ScriptPane;

public class ScriptWorkListener implements WorkListener
{
	
	private ScriptPane scriptPane;
	
	public ScriptWorkListener(ScriptPane scriptPane)
	{
		this.scriptPane = scriptPane;
	}
	
	public void workChanged(WorkEvent event)
	{
		Work source = (Work)event.getSource();
		char status = source.getStatus();

		//Test the status of the work
		if(status == Work.STARTED && scriptPane != null)
		{
			//Clear the script pane
			scriptPane.clear();
		}
	}

}
