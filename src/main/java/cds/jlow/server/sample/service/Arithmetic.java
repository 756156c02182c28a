/*
 * Answers a service call according to the task descriptor's name. For "add" it reads two Integer
 * parameters, sums them through add and pauses five seconds. It then returns a map holding the sum
 * under "result".
 */
package cds.jlow.server.sample.service;

import cds.jlow.descriptor.ITaskDescriptor;
import cds.jlow.server.net.service.AbstractService;

import java.util.HashMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class Arithmetic extends AbstractService {

  private static Log log = LogFactory.getLog(Arithmetic.class);

  /**
   * Runs the "add" task on the "firstNumber" and "secondNumber" parameters.
   */
  public HashMap execute(ITaskDescriptor desc,HashMap params) {
    HashMap table = new HashMap();
    String task = desc.getName();
    Object result = null;
    if (task.equals("add")) {
      Integer a = (Integer)params.get("firstNumber");
      Integer b = (Integer)params.get("secondNumber");
      log.debug("execute "+a+"+"+b);
      // Either missing number makes the whole call return null instead of a map.
      if ((a == null) || (b==null)) return null;
      log.debug(a.intValue()+"+"+b.intValue());
      result = new Integer(add(a.intValue(),b.intValue()));
      try {
      	Thread.sleep(5000);
      } catch (Exception e) {
      	log.warn("call add : "+e);
      }
    }
    // Any other task name arrives here with result still null, so the map holds a null "result".
    table.put("result", result);
    return table;
  }
  
  protected int add(int a,int b) {
    return a+b;
  }
}
