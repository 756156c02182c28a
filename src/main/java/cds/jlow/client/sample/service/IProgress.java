package cds.jlow.client.sample.service;

/**
 * Interface to visualize the execution of a workflow.
 */
public interface IProgress {

  /**
   * Call to change the color of a given task.
   */
  public void changeCell(String key,String status);
  /**
   * Call to change the color of the work.
   */
  public void changeWorkflow(String status);
}
