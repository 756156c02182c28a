/*
 * Fills a registerer with the display attributes and descriptors of a small sample palette, and
 * returns true when done. Attribute categories (colours, sizes, gradients, shapes) are registered
 * first under string ids. Each task, port, connector and data descriptor is then added with the id
 * of the category it belongs to, so that id must match one registered earlier in the method. Ports
 * are tied to their owner only by id: the task or connector records the port id, and the port
 * object is registered on its own. One Hashtable of tostring and tohtml modules is shared by most
 * of the descriptors.
 */
package cds.jlow.client.sample.service;

import cds.jlow.client.descriptor.Attributs;
import cds.jlow.client.descriptor.AttributsFactory;
import cds.jlow.client.descriptor.IRegisterer;
import cds.jlow.client.graph.cell.DataCell;
import cds.jlow.client.graph.cell.ExChoiceCell;
import cds.jlow.client.net.service.IListService;
import cds.jlow.client.util.ToHtmlModule;
import cds.jlow.client.util.ToStringModule;
import cds.jlow.client.view.IntegerViewModule;
import cds.jlow.descriptor.Constant;
import cds.jlow.descriptor.ExChoiceDescriptor;
import cds.jlow.descriptor.IConnectorDescriptor;
import cds.jlow.descriptor.IPortDescriptor;
import cds.jlow.descriptor.IntegerDescriptor;
import cds.jlow.descriptor.PortDescriptor;
import cds.jlow.descriptor.TaskDescriptor;
import cds.jlow.util.Type;
import cds.jlow.util.Utils;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.util.ArrayList;
import java.util.Hashtable;

/**
 * Simple example of service facilities.
 */

public class AAListService implements IListService{

  /* (non-Javadoc)
   * @see cds.jlow.client.net.service.IListService#load(cds.jlow.client.descriptor.IRegisterer)
   */
  public boolean load(IRegisterer register) {

    //category tasks
    String name = "Tasks";
    String idcat = "org."+name;
    // The fourth argument is alpha, so 200 makes the fill partly transparent. The same colour is
    // the first stop of a cyclic gradient that runs from (0,0) to (175,175) toward a translucent
    // white.
    Color cSal = new Color(141,90,99,200);
    Attributs taskatts = new Attributs(idcat,name,cSal,new Dimension(80,100));
    taskatts.putAtt("gradientPaint",new GradientPaint(0f,0f,cSal,175f,175f,new Color(255,255,255,200),true));
    register.addAtt(taskatts);

    //category task add
    String idcatadd = "org.Task.Add";
    // The add, c and d task descriptors below are all filed under this category id.
    Attributs addatts = AttributsFactory.newTaskAttributs(idcatadd,"Add");
    register.addAtt(addatts);

    //category Check
    name = "Check";
    String idcheckcat = "org."+name;
    cSal = new Color(118,171,162);
    Attributs checkatts = new Attributs(idcheckcat,name,cSal,new Dimension(80,80));
    checkatts.putAtt("gradientPaint",new GradientPaint(0f,0f,cSal,175f,175f,new Color(255,255,255,200),true));
    register.addAtt(checkatts);

    //category Connector
    name = "Connector";
    String idconnectorcat = "org."+name;
    cSal = new Color(118,171,162);
    Attributs connatts = new Attributs(idconnectorcat,name,cSal,new Dimension(80,80));
    connatts.putAtt("gradientPaint",new GradientPaint(0f,0f,cSal,175f,175f,new Color(255,255,255,150),true));
    register.putAtt(idconnectorcat,connatts);

    //category Connector : Exclusive Choice
    name = "ExChoice";
    String idexchoicecat = "org."+name;
    cSal = new Color(118,171,162);
    Attributs exchoiceatts = new Attributs(idexchoicecat,name,cSal,new Dimension(50,50));
    exchoiceatts.putAtt("gradientPaint",new GradientPaint(0f,0f,cSal,175f,175f,new Color(255,255,255,150),true));
    // The shape attribute holds a cell class, here ExChoiceCell, rather than an instance of it.
    exchoiceatts.putAtt("shape",ExChoiceCell.class);
    register.putAtt(idexchoicecat,exchoiceatts);

    //category Connector : Simple Merge
    name = "SimpleMerge";
    String idspmergecat = "org."+name;
    cSal = new Color(118,171,162);
    Attributs spmergeatts = new Attributs(idspmergecat,name,cSal,new Dimension(80,80));
    spmergeatts.putAtt("gradientPaint",new GradientPaint(0f,0f,cSal,175f,175f,new Color(255,255,255,150),true));
    register.putAtt(idspmergecat,spmergeatts);

    //type port integer
    String idTInt = "java.port.integer";
    Attributs typeInt = AttributsFactory.newPortAttributs(idTInt,"Integer");
    register.addAtt(typeInt);

    //type Int
    Color cIntIn = new Color(255,200,0,150);
    String idTIntIn = "java.integer.Input";
    Attributs typeIntIn = new Attributs(idTIntIn,"Integer",cIntIn,Attributs.DEFAULTPORTSIZE);
    register.addAtt(typeIntIn);

    //type Int2
    Color cIntIn2 = new Color(255,200,0,150);
    String idTIntIn2 = "java.integer.Input2";
    Attributs typeIntIn2 = new Attributs(idTIntIn2,"Integer",cIntIn2,Attributs.DEFAULTPORTSIZE);
    typeIntIn2.putAtt("gradientPaint",new GradientPaint(0f,0f,cIntIn,15f,15f,Color.BLUE,true));

    //type Boolean
    Color cBool = new Color(177,207,181,150);
    String idTBool = "java.boolean";
    Attributs typeBool = AttributsFactory.newPortAttributs(idTBool,"Boolean",cBool);
    register.addAtt(typeBool);

    //type Notype
    Color cNotype = new Color(93,180,209,0);
    String idTNotype = "java.notype";
    // Alpha 0 makes this port type's fill fully transparent, and the transparent drawcolor below
    // hides its outline as well. Both outputs of the exclusive choice use this type.
    Attributs typeNotype = new Attributs(idTNotype,"Notype",cNotype,Attributs.DEFAULTPORTSIZE);
    typeNotype.putAtt("drawcolor",new Color(0,0,0,0));
    register.addAtt(typeNotype);

    String nametask = "add";
    int nCalcul = 0;
    // With nCalcul at 0 this gives "com.add.0".
    String idtask = "com." + nametask + "." + nCalcul;
    // This one table is handed to most descriptors below, so they share the same ToStringModule
    // and ToHtmlModule instances.
    Hashtable mods = new Hashtable();
    mods.put("tostring",new ToStringModule());
    mods.put("tohtml",new ToHtmlModule());
    TaskDescriptor desc = new TaskDescriptor(idtask,nametask,mods);
    register.add(desc,idcatadd);

    IPortDescriptor port = null;

    //input
    String nameport = "firstNumber";
    int nportIn = 0;
    // With counter 0 and name "firstNumber" this gives "Input.0.firstNumber0". The same counter
    // sets the port order, so the two inputs get orders 0 and 1.
    String idport = "Input." + nportIn + "." + nameport + "0";
    // Each port carries an integer Constant whose id comes from Utils.getIdUnique(). The view
    // module is then put on that data, so the input ports get an IntegerViewModule and the output
    // port does not.
    port = new PortDescriptor(idport,nameport,"i",new Constant(Utils.getIdUnique(),Type.INTEGER),mods);
    port.setOrder(nportIn);
    port.getData().putModule("view",new IntegerViewModule());
    // The task keeps only the port id; the port object itself is registered under the integer port
    // type on the next line.
    desc.addInputPort(idport);
    register.add(port,idTInt);
    nportIn++;

    //input
    nameport = "secondNumber";
    idport = "Input." + nportIn + "." +nameport + "1";
    port = new PortDescriptor(idport,nameport,"i",new Constant(Utils.getIdUnique(),Type.INTEGER),mods);
    port.setOrder(nportIn);
    port.getData().putModule("view",new IntegerViewModule());
    desc.addInputPort(idport);
    register.add(port,idTInt);
    nportIn++;

    //output
    int nportOut = 0;
    nameport = "result";
    idport = "Output." + nportOut + "." +nameport+"2";
    port = new PortDescriptor(idport,nameport,"o",new Constant(Utils.getIdUnique(),Type.INTEGER),mods);
    port.setOrder(nportOut);
    desc.addOutputPort(idport);
    register.add(port,idTInt);
    nportOut++;

    //category InputTask
    String idInputTask = "org.InputTask";
    cSal = new Color(118,171,162);
    // This small 25 by 25 category uses the DataCell shape and an outline a shade darker than its
    // fill.
    Attributs inputTaskatts = new Attributs(idInputTask,"InputTask",cSal,new Dimension(25,25));
    inputTaskatts.putAtt("gradientPaint",new GradientPaint(0f,0f,cSal,175f,175f,new Color(255,255,255,200),true));
    inputTaskatts.putAtt("drawcolor",cSal.darker());
    inputTaskatts.putAtt("shape",DataCell.class);
    register.addAtt(inputTaskatts);

    String idBreak = "org.InputTask.break";
    // The copy keeps every attribute of InputTask. The id, name and showtitle changes below apply
    // only to the copy, so the object registered above is left unchanged.
    inputTaskatts = (Attributs)inputTaskatts.clone();
    inputTaskatts.setId(idBreak);
    inputTaskatts.setName("break");
    inputTaskatts.putAtt("showtitle",Boolean.FALSE);
    register.addAtt(inputTaskatts);

    String nameinputtask = "break";
    nCalcul = 0;
    String idinputtask = "com." + nameinputtask + "." + nCalcul;
    desc = new TaskDescriptor(idinputtask,nameinputtask,mods);
    register.add(desc,idBreak);

    //task Simple Merge
    nametask = "SP-Merge";
    nCalcul = 0;
    idtask = "com." + nametask + "." + nCalcul;
    // This descriptor is built without the shared table and gets its own tohtml and tostring
    // module instances.
    desc = new TaskDescriptor(idtask,nametask);
    desc.putModule("tohtml",new ToHtmlModule());
    desc.putModule("tostring",new ToStringModule());
    register.add(desc,idspmergecat);

    //tasks Exclusive Choice
    nametask = "EX-Choice";
    nCalcul = 0;
    String idConn = "com." + nametask + "." + nCalcul;
    // The connector is built from its id "com.EX-Choice.0" and is completed further down with one
    // source port id and a list of target port ids.
    IConnectorDescriptor conn = new ExChoiceDescriptor(idConn,mods);
    register.add(conn,idexchoicecat);

    port = null;

    //input
    nameport = "condition";
    nportIn = 0;
    idport = "Input." + nportIn + "." +nameport+"27";
    // Unlike the task ports, the condition port is created with null data. Its id becomes the
    // connector's only source.
    port = new PortDescriptor(idport,nameport,"i",null,mods);
    register.add(port,idTInt);
    conn.setSource(idport);
    nportIn++;

    //output true
    nportOut = 0;
    // This list collects the ids of the true and false outputs, in that order, to become the
    // connector's targets.
    ArrayList loutput = new ArrayList();
    nameport = "true";
    idport = "Output." + nportOut + "." +nameport+"28";
    port = new PortDescriptor(idport,nameport,"o",new Constant(Type.NOTYPE),mods);
    register.add(port,idTNotype);
    loutput.add(idport);
    nportOut++;

    //output false
    nameport = "false";
    idport = "Output." + nportOut + "." +nameport+"29";
    port = new PortDescriptor(idport,nameport,"o",new Constant(Type.NOTYPE),mods);
    register.add(port,idTNotype);
    loutput.add(idport);
    nportOut++;

    //complete the exclusive choice
    conn.setTarget(loutput);

    //**** Data Integer definition ****

    //category Data Integer attributs
    Color emptyColor = Color.GREEN;
    Color cData = new Color(92,94,149,200);
    // This data category stores green under emptyDataColor and the category colour under
    // fillDataColor, and starts with a green outline.
    String iddatacat = "java.data.integer";
    Attributs dataintatts = new Attributs(iddatacat,"Integer",cData,new Dimension(50,50));
    dataintatts.putAtt("gradientPaint",new GradientPaint(0f,0f,cData,175f,175f,Color.BLACK,true));
    dataintatts.putAtt("emptyDataColor",emptyColor);
    dataintatts.putAtt("fillDataColor",cData);
    dataintatts.putAtt("drawcolor",emptyColor);
    register.putAtt(iddatacat,dataintatts);

    //data numeric
    String namedata = "numeric";
    String iddata = "com.data." + namedata;
    // The numeric data descriptor also shares the module table, and in addition gets an
    // IntegerViewModule under view.
    IntegerDescriptor intdesc = new IntegerDescriptor(iddata, mods);
    intdesc.putModule("view",new IntegerViewModule());
    register.add(intdesc,iddatacat);

    nametask = "c";
    // These ids have no counter suffix, which gives "com.c", "com.d" and later "com.a".
    idtask = "com." + nametask;
    desc = new TaskDescriptor(idtask,nametask,mods);
    register.add(desc,idcatadd);

    nametask = "d";
    idtask = "com." + nametask;
    desc = new TaskDescriptor(idtask,nametask,mods);
    register.add(desc,idcatadd);

    //category task b
    String idcatb = "org.Task.b";
    // Task a is the only descriptor filed under this b category.
    Attributs batts = AttributsFactory.newTaskAttributs(idcatb,"b");
    register.addAtt(batts);

    //task a
    nametask = "a";
    idtask = "com." + nametask;
    desc = new TaskDescriptor(idtask,nametask,mods);
    register.add(desc,idcatb);

    // No step reports failure, so the method returns true whenever it runs to the end.
    return true;
  }

}
