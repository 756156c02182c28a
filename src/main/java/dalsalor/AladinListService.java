/*
 * Fills an IRegisterer with every workflow task offered under the "Aladin" service, each with its
 * input and output ports, plus display settings for ports and data. load works in one pass. It
 * registers the port-type attributs (a label and colour per id), then one group attributs per task
 * category, then each task descriptor with its ports, and last a style for simple string values.
 * Task and port descriptors are all built with the same module table, and their ids come from
 * createPortID. Each port is registered against one of the earlier type ids, and each task against
 * a copy of its group's attributs.
 */
package dalsalor;

import cds.jlow.client.descriptor.Attributs;
import cds.jlow.client.descriptor.AttributsFactory;
import cds.jlow.client.descriptor.IRegisterer;
import cds.jlow.client.net.service.IListService;
import cds.jlow.client.util.ToStringModule;
import cds.jlow.client.view.ComboBoxModule;
import cds.jlow.client.view.FileViewModule;
import cds.jlow.client.view.IntegerViewModule;
import cds.jlow.client.view.RadioButtonModule;
import cds.jlow.client.view.StringViewModule;
import cds.jlow.descriptor.Constant;
import cds.jlow.descriptor.PortDescriptor;
import cds.jlow.descriptor.StringDescriptor;
import cds.jlow.descriptor.TaskDescriptor;
import cds.jlow.util.Type;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.net.URL;
import java.util.Hashtable;

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JButton;

import dalsalor.ui.util.ToHtmlModule;

/**
 * Holds no fields, so each call to load builds and registers a fresh set of descriptors and
 * attributs.
 */
public class AladinListService implements IListService {

  /**
   * Load a list of port and task.
   * @param register registerer filled with the attributs and descriptors
   */
  @SuppressWarnings("unchecked")
  public boolean load(IRegisterer register) {

    // Every task descriptor below stores this under the key "service", next to its "cmd" and
    // "comment" attributes.
    String service = "Aladin";

    // Fill the register with generic attributs and modules
    String idTTask = "java.task";
    // Generic task attributs registered under "java.task". taskAtts is later reassigned to the
    // attributs of each task group (load, save, image tools, catalogue tools). Each task copies
    // whichever group is current, so the order of these reassignments decides which group a task
    // lands in. All task and port colours here use an alpha of 220.
    Attributs taskAtts = AttributsFactory.newTaskAttributs(idTTask, "Task", new Color(99, 141, 99, 220));
    taskAtts.setSize(new Dimension(120, 100));
    register.addAtt(taskAtts);

     String idTInteger = "java.integer";
     Color cInteger = new Color(50, 100, 100, 220);
     // Port-type attributs are registered only once. Their ids (idTInteger, idTString and the
     // others) are the keys later passed as the second argument of register.add for each port of
     // that type.
     Attributs typeIntegertype = AttributsFactory.newPortAttributs(idTInteger, Type.INTEGERNAME, cInteger);
     register.addAtt(typeIntegertype);

      String idTString = "java.string";
      Color cString = new Color(130, 132, 62, 220);
      Attributs typeStringtype = AttributsFactory.newPortAttributs(idTString, Type.STRINGNAME, cString);
      register.addAtt(typeStringtype);

      String idTPlane = "java.plane";
      Color cPlane = new Color(204, 255, 203, 220);
      Attributs typePlanetype = AttributsFactory.newPortAttributs(idTPlane, "Plane", cPlane);
      register.addAtt(typePlanetype);
      // Type built from "Plane:*". It is given to the output of the local load task and the input
      // of the export task. The image and data variants below are used by the tasks that work only
      // on images or only on tabular data.
      Type tPlane = new Type("Plane:*");

      String idTPlaneImage = "java.plane.image";
      Color cPlaneImage = new Color(162, 121, 158, 220);
      Attributs typePlaneImagetype = AttributsFactory.newPortAttributs(idTPlaneImage, "PlaneImage", cPlaneImage);
      register.addAtt(typePlaneImagetype);
      Type tPlaneImage = new Type("Plane:image");

      String idTPlaneData = "java.plane.data";
      Color cPlaneData = new Color(121, 162, 142, 220);
      Attributs typePlaneDatatype = AttributsFactory.newPortAttributs(idTPlaneData, "PlaneImage", cPlaneData);
      register.addAtt(typePlaneDatatype);
      Type tPlaneData = new Type("Plane:data");

      String idTColor = "java.color";
      Color cColor = new Color(100, 60, 50, 220);
      Attributs typeColortype = AttributsFactory.newPortAttributs(idTColor, "Color", cColor);
      register.addAtt(typeColortype);
      // Colour ports get their own Type and type id, rather than the string type, even though
      // their default value is a string.
      Type tColor = new Type("Color");

      String idTFloat = "java.float";
      Color cFloat = new Color(242, 187, 39, 220);
      Attributs typeFloattype = AttributsFactory.newPortAttributs(idTFloat, "Float", cFloat);
      register.addAtt(typeFloattype);
      // Float type used by the radius and max dist ports. Their defaults are still written as
      // Strings.
      Type tFloat = new Type("Float");


      // *****************************************************************************  TASK
      idTTask = "java.task.load";
      // From here until the next group, taskAtts is the "Load Data" group. The five load tasks
      // that follow each clone it.
      taskAtts = AttributsFactory.newTaskAttributs(idTTask, "Load Data", new Color(99, 141, 99, 220));
      taskAtts.setSize(new Dimension(120, 100));
      register.addAtt(taskAtts);

      // Working variables reused by every task and port block below. Each block overwrites all of
      // them before use, so a new block that skips one would silently inherit the previous block's
      // value.
      String itemtask;
      String nametask;
      String idtask;
      String namePort;
      String idPort;

      // LOCAL -------------------------------------------------------------------

       itemtask = "Load from local";
       nametask = "Load Local";
       idtask = "get_local";

       // One table holding the "tostring" and "tohtml" modules. This same Hashtable instance is
       // passed to every task, port and string descriptor built in this method.
       Hashtable mods = new Hashtable();
       mods.put("tostring", new ToStringModule());
       mods.put("tohtml", new ToHtmlModule());

       // A task descriptor takes a menu item label, a short name and the module table. Its
       // attributes "cmd", "service" and "comment" are set right after.
       TaskDescriptor desc = new TaskDescriptor(itemtask, nametask, mods);
       desc.putAtt("cmd", "get");
       desc.putAtt("service", service);
       desc.putAtt("comment", "Load an image or a tabular data file");

       // The leading slash makes getResource look from the classpath root. It returns null when
       // the image is absent, in which case no "icon" attribute is put on this task's attributs.
       URL imageURL = this.getClass().getResource("/images/i-directory.png");
       // The group's attributs are cloned so this task can get its own id. taskAtts keeps the
       // group id, which is reused as the prefix for the next task's id.
       Attributs localAtts = (Attributs) taskAtts.clone();
       if (imageURL != null) localAtts.putAtt("icon", new ImageIcon(imageURL));
       // The id becomes the group id plus a suffix, for example "java.task.load" + ".local" gives
       // "java.task.load.local". The attributs are added with addAtt before the descriptor is
       // registered against them.
       localAtts.setId(taskAtts.getId() + ".local");
       register.addAtt(localAtts);
       register.add(desc, localAtts);

       namePort = "file name";
       // Port ids are prefixed by the task id, so "file name" here becomes "get_local.file name".
       // This keeps the repeated port name "result plane" distinct across tasks.
       idPort = createPortID(idtask, namePort);
       // "i" marks an input port and "o" an output port. This input is a String constant whose
       // default is the empty string.
       PortDescriptor port = new PortDescriptor(idPort, namePort, "i", new Constant(Type.STRING, new String()), mods);
       // The file view module is bound to this port's data with an empty initial text.
       FileViewModule fileviewmod = new FileViewModule(port.getData(), "");
       // replace the icon of the file chooser button
       JButton filechooserb = (JButton) fileviewmod.createView().get(3);
       Action filechoosera = filechooserb.getAction();
       imageURL = this.getClass().getResource("/images/desktop-home-25.png");
       // Only the icon of the button's Action is changed. If the resource is missing, the Action
       // keeps whatever icon it already had.
       if (imageURL != null) filechoosera.putValue(Action.SMALL_ICON, new ImageIcon(imageURL));
       // The file view is installed as the port data's "view" module only after its button icon
       // has been set.
       port.getData().putModule("view", fileviewmod);
       // The task refers to its ports by id only. The port descriptor itself is registered
       // separately, tied to the string type attributs.
       desc.addInputPort(idPort);
       register.add(port, idTString);

       namePort = "result plane";
       idPort = createPortID(idtask, namePort);
       // Output constants carry only a Type and no default value. Their values are never edited
       // through a view, so no "view" module is attached.
       port = new PortDescriptor(idPort, namePort, "o", new Constant(tPlane), mods);
       desc.addOutputPort(idPort);
       register.add(port, idTPlane);

       // ALADIN -------------------------------------------------------------------

       itemtask = "Load image from Aladin server";
       nametask = "Load Image";
       idtask = "get_aladin";

       // Aladin image load. Its inputs are numbered 0 to 3 with setOrder. Only "target" is left
       // non-optional.
       desc = new TaskDescriptor(itemtask, nametask, mods);
       desc.putAtt("cmd", "get");
       desc.putAtt("service", service);
       desc.putAtt("comment", "Load an image from Aladin server");

       imageURL = this.getClass().getResource("/images/aladin_icon.gif");
       Attributs aladinAtts = (Attributs) taskAtts.clone();
       if (imageURL != null) aladinAtts.putAtt("icon", new ImageIcon(imageURL));
       aladinAtts.setId(taskAtts.getId() + ".aladin");
       register.addAtt(aladinAtts);
       register.add(desc, aladinAtts);

       namePort = "target";
       idPort = createPortID(idtask, namePort);
       // The target port is the only string input here built with no default value. The other
       // string inputs start from an empty string or a given text.
       port = new PortDescriptor(idPort, namePort, "i", new Constant(Type.STRING), mods);
       port.setOrder(0);
       port.getData().putModule("view", new ComboBoxModule());
       desc.addInputPort(idPort);
       register.add(port, idTString);

       namePort = "survey";
       idPort = createPortID(idtask, namePort);
       port = new PortDescriptor(idPort, namePort, "i", new Constant(Type.STRING, new String()), mods);
       port.setOrder(1);
       // Survey, colour and format are marked optional, so a task can run with only a target.
       port.setOptional(true);
       port.getData().putModule("view", new ComboBoxModule());
       desc.addInputPort(idPort);
       register.add(port, idTString);

       namePort = "color";
       idPort = createPortID(idtask, namePort);
       port = new PortDescriptor(idPort, namePort, "i", new Constant(tColor, new String()), mods);
       port.setOrder(2);
       port.setOptional(true);
       port.getData().putModule("view", new ComboBoxModule());
       desc.addInputPort(idPort);
       register.add(port, idTColor);

       namePort = "format";
       idPort = createPortID(idtask, namePort);
       // Defaults to "JPEG", which is also the first of the two radio choices "JPEG" and "FITS".
       port = new PortDescriptor(idPort, namePort, "i", new Constant(Type.STRING, new String("JPEG")), mods);
       port.setOrder(3);
       port.setOptional(true);
       port.getData().putModule("view", new RadioButtonModule(new String[]{"JPEG", "FITS"}));
       desc.addInputPort(idPort);
       register.add(port, idTString);

       namePort = "result plane";
       idPort = createPortID(idtask, namePort);
       port = new PortDescriptor(idPort, namePort, "o", new Constant(tPlaneImage), mods);
       // Output order restarts at 0. It is numbered separately from the inputs.
       port.setOrder(0);
       desc.addOutputPort(idPort);
       register.add(port, idTPlaneImage);

       // SIMBAD ----------------------------------------------------------------------------
       itemtask = "Load data from Simbad";
       nametask = "Load Simbad Data";
       idtask = "get_simbad";

       // Simbad load: a target string and a radius. It produces a "Plane:data" output rather than
       // an image.
       desc = new TaskDescriptor(itemtask, nametask, mods);
       desc.putAtt("cmd", "get");
       desc.putAtt("service", service);
       desc.putAtt("comment", "Load data from Simbad");

       imageURL = this.getClass().getResource("/images/simbad_icon.gif");
       Attributs simbadAtts = (Attributs) taskAtts.clone();
       if (imageURL != null) simbadAtts.putAtt("icon", new ImageIcon(imageURL));
       simbadAtts.setId(taskAtts.getId() + ".simbad");
       register.addAtt(simbadAtts);
       register.add(desc, simbadAtts);

       namePort = "target";
       idPort = createPortID(idtask, namePort);
       port = new PortDescriptor(idPort, namePort, "i", new Constant(Type.STRING, new String()), mods);
       port.setOrder(0);
       port.getData().putModule("view", new StringViewModule());
       desc.addInputPort(idPort);
       register.add(port, idTString);

       namePort = "radius";
       idPort = createPortID(idtask, namePort);
       // The default is the String "10.0'"; the \' escape is just an apostrophe. It is held under
       // the Float type tFloat. The VizieR task uses the same default, and NED uses "14.0'".
       port = new PortDescriptor(idPort, namePort, "i", new Constant(tFloat, new String("10.0\'")), mods);
       port.setOrder(1);
       port.getData().putModule("view", new StringViewModule());
       desc.addInputPort(idPort);
       register.add(port, idTFloat);

       namePort = "result plane";
       idPort = createPortID(idtask, namePort);
       port = new PortDescriptor(idPort, namePort, "o", new Constant(tPlaneData), mods);
       port.setOrder(0);
       desc.addOutputPort(idPort);
       register.add(port, idTPlaneData);

       // VIZIER ----------------------------------------------------------------------------
       itemtask = "Load data from VizieR";
       nametask = "Load Vizier Data";
       idtask = "get_vizier";

       // VizieR load: the same shape as Simbad, plus a catalogue string between target and radius,
       // so radius moves to order 2.
       desc = new TaskDescriptor(itemtask, nametask, mods);
       desc.putAtt("cmd", "get");
       desc.putAtt("service", service);
       desc.putAtt("comment", "Load data from VizieR");

       imageURL = this.getClass().getResource("/images/vizier_logo.gif");
       Attributs vizierAtts = (Attributs) taskAtts.clone();
       if (imageURL != null) vizierAtts.putAtt("icon", new ImageIcon(imageURL));
       vizierAtts.setId(taskAtts.getId() + ".vizier");
       register.addAtt(vizierAtts);
       register.add(desc, vizierAtts);

       namePort = "target";
       idPort = createPortID(idtask, namePort);
       port = new PortDescriptor(idPort, namePort, "i", new Constant(Type.STRING, new String()), mods);
       port.setOrder(0);
       port.getData().putModule("view", new StringViewModule());
       desc.addInputPort(idPort);
       register.add(port, idTString);

       namePort = "catalogue";
       idPort = createPortID(idtask, namePort);
       port = new PortDescriptor(idPort, namePort, "i", new Constant(Type.STRING, new String()), mods);
       port.setOrder(1);
       port.getData().putModule("view", new StringViewModule());
       desc.addInputPort(idPort);
       register.add(port, idTString);

       namePort = "radius";
       idPort = createPortID(idtask, namePort);
       port = new PortDescriptor(idPort, namePort, "i", new Constant(tFloat, new String("10.0\'")), mods);
       port.setOrder(2);
       port.getData().putModule("view", new StringViewModule());
       desc.addInputPort(idPort);
       register.add(port, idTFloat);

       namePort = "result plane";
       idPort = createPortID(idtask, namePort);
       port = new PortDescriptor(idPort, namePort, "o", new Constant(tPlaneData), mods);
       port.setOrder(0);
       desc.addOutputPort(idPort);
       register.add(port, idTPlaneData);

       // NED ----------------------------------------------------------------------------
       itemtask = "Load data from NED server";
       nametask = "Load NED Data";
       idtask = "get_ned";

       // NED load: target at order 0 and radius at order 1, with a larger default radius than
       // Simbad and VizieR.
       desc = new TaskDescriptor(itemtask, nametask, mods);
       desc.putAtt("cmd", "get");
       desc.putAtt("service", service);
       desc.putAtt("comment", "Load data from NED server");

       imageURL = this.getClass().getResource("/images/nedlogo.png");
       Attributs nedAtts = (Attributs) taskAtts.clone();
       if (imageURL != null) nedAtts.putAtt("icon", new ImageIcon(imageURL));
       nedAtts.setId(taskAtts.getId() + ".ned");
       register.addAtt(nedAtts);
       register.add(desc, nedAtts);

       namePort = "target";
       idPort = createPortID(idtask, namePort);
       port = new PortDescriptor(idPort, namePort, "i", new Constant(Type.STRING, new String()), mods);
       port.setOrder(0);
       port.getData().putModule("view", new StringViewModule());
       desc.addInputPort(idPort);
       register.add(port, idTString);

       namePort = "radius";
       idPort = createPortID(idtask, namePort);
       port = new PortDescriptor(idPort, namePort, "i", new Constant(tFloat, new String("14.0\'")), mods);
       port.setOrder(1);
       port.getData().putModule("view", new StringViewModule());
       desc.addInputPort(idPort);
       register.add(port, idTFloat);

       namePort = "result plane";
       idPort = createPortID(idtask, namePort);
       port = new PortDescriptor(idPort, namePort, "o", new Constant(tPlaneData), mods);
       port.setOrder(0);
       desc.addOutputPort(idPort);
       register.add(port, idTPlaneData);

      // *****************************************************************************  TASK
      idTTask = "java.task.save";
      // From here, taskAtts is the "Save" group, used only by the export task.
      taskAtts = AttributsFactory.newTaskAttributs(idTTask, "Save", new Color(99, 141, 99, 220));
      taskAtts.setSize(new Dimension(120, 100));
      register.addAtt(taskAtts);

      // Export ----------------------------------------------------------------------------
      itemtask = "Export a plane";
      nametask = "Export Plane";
      idtask = "export";

      // Export uses cmd "export". It declares input ports only: any plane, a file name and a
      // format.
      desc = new TaskDescriptor(itemtask, nametask, mods);
      desc.putAtt("cmd", "export");
      desc.putAtt("service", service);
      desc.putAtt("comment", "Save images or tabular data");

      imageURL = this.getClass().getResource("/images/export_icon.gif");
      Attributs exportAtts = (Attributs) taskAtts.clone();
      if (imageURL != null) exportAtts.putAtt("icon", new ImageIcon(imageURL));
      exportAtts.setId(taskAtts.getId() + ".export");
      register.addAtt(exportAtts);
      register.add(desc, exportAtts);

      namePort = "plane name";
      idPort = createPortID(idtask, namePort);
      // Plane inputs, like this one and all those below, get no setOrder and no view module. Only
      // the value ports that follow are ordered and editable.
      port = new PortDescriptor(idPort, namePort, "i", new Constant(tPlane), mods);
      desc.addInputPort(idPort);
      register.add(port, idTPlane);

      namePort = "file name";
      idPort = createPortID(idtask, namePort);
      port = new PortDescriptor(idPort, namePort, "i", new Constant(Type.STRING, new String()), mods);
      port.setOrder(0);
      port.getData().putModule("view", new StringViewModule());
      desc.addInputPort(idPort);
      register.add(port, idTString);

      namePort = "format";
      idPort = createPortID(idtask, namePort);
      // Unlike the Aladin format port, this one has an empty default and a free text view rather
      // than radio buttons.
      port = new PortDescriptor(idPort, namePort, "i", new Constant(Type.STRING, new String()), mods);
      port.setOrder(1);
      port.getData().putModule("view", new StringViewModule());
      desc.addInputPort(idPort);
      register.add(port, idTString);

      // *****************************************************************************  TASK
      idTTask = "java.task.image";
      // The "Image Tools" group uses a different colour, red-tinted (141, 99, 99), so its tasks
      // stand apart from the green load and save groups.
      taskAtts = AttributsFactory.newTaskAttributs(idTTask, "Image Tools", new Color(141, 99, 99, 220));
      taskAtts.setSize(new Dimension(120, 100));
      register.addAtt(taskAtts);

      // RGB ----------------------------------------------------------------------------
      itemtask = "RGB Color composition";
      nametask = "RGB";
      idtask = "rgb";

      // RGB composition takes three "Plane:image" inputs and gives one image output. Its cmd is
      // the upper-case "RGB", unlike the lower-case cmd values of the other tasks.
      desc = new TaskDescriptor(itemtask, nametask, mods);
      desc.putAtt("cmd", "RGB");
      desc.putAtt("service", service);
      desc.putAtt("comment", "Create a RGB image");

      imageURL = this.getClass().getResource("/images/rgb_icon.gif");
      Attributs rgbAtts = (Attributs) taskAtts.clone();
      if (imageURL != null) rgbAtts.putAtt("icon", new ImageIcon(imageURL));
      rgbAtts.setId(taskAtts.getId() + ".rgb");
      register.addAtt(rgbAtts);
      register.add(desc, rgbAtts);

      namePort = "red component";
      idPort = createPortID(idtask, namePort);
      port = new PortDescriptor(idPort, namePort, "i", new Constant(tPlaneImage), mods);
      desc.addInputPort(idPort);
      register.add(port, idTPlaneImage);

      namePort = "green component";
      idPort = createPortID(idtask, namePort);
      port = new PortDescriptor(idPort, namePort, "i", new Constant(tPlaneImage), mods);
      desc.addInputPort(idPort);
      register.add(port, idTPlaneImage);

      namePort = "blue component";
      idPort = createPortID(idtask, namePort);
      port = new PortDescriptor(idPort, namePort, "i", new Constant(tPlaneImage), mods);
      desc.addInputPort(idPort);
      register.add(port, idTPlaneImage);

      namePort = "result plane";
      idPort = createPortID(idtask, namePort);
      port = new PortDescriptor(idPort, namePort, "o", new Constant(tPlaneImage), mods);
      desc.addOutputPort(idPort);
      register.add(port, idTPlaneImage);

      // Contour ----------------------------------------------------------------------------
      itemtask = "Compute isocontours";
      nametask = "Contour";
      idtask = "contour";

      // Contour has an image input and a count of contours. It declares no output port.
      desc = new TaskDescriptor(itemtask, nametask, mods);
      desc.putAtt("cmd", "contour");
      desc.putAtt("service", service);
      desc.putAtt("comment", "Draw isocontours to an image");

      imageURL = this.getClass().getResource("/images/isocontour_icon.png");
      Attributs contourAtts = (Attributs) taskAtts.clone();
      if (imageURL != null) contourAtts.putAtt("icon", new ImageIcon(imageURL));
      contourAtts.setId(taskAtts.getId() + ".contour");
      register.addAtt(contourAtts);
      register.add(desc, contourAtts);

      namePort = "plane name";
      idPort = createPortID(idtask, namePort);
      port = new PortDescriptor(idPort, namePort, "i", new Constant(tPlaneImage), mods);
      desc.addInputPort(idPort);
      register.add(port, idTPlaneImage);

      namePort = "number of contours";
      idPort = createPortID(idtask, namePort);
      // Integer-typed port with a default of 4 and an integer view, the only port here using
      // Type.INTEGER and idTInteger.
      port = new PortDescriptor(idPort, namePort, "i", new Constant(Type.INTEGER, new Integer(4)), mods);
      port.getData().putModule("view", new IntegerViewModule());
      desc.addInputPort(idPort);
      register.add(port, idTInteger);

      // BLINK ----------------------------------------------------------------------------
      itemtask = "Blink sequence";
      nametask = "Blink";
      idtask = "blink";

      desc = new TaskDescriptor(itemtask, nametask, mods);
      desc.putAtt("cmd", "blink");
      desc.putAtt("service", service);
      desc.putAtt("comment", "Create a blink sequence of images" );

      imageURL = this.getClass().getResource("/images/blink_icon.gif");
      Attributs blinkAtts = (Attributs) taskAtts.clone();
      // The icon is set through setIcon rather than putAtt("icon"), which most other tasks use.
      // The Sextractor task does the same.
      if (imageURL != null) blinkAtts.setIcon(new ImageIcon(imageURL));
      blinkAtts.setId(taskAtts.getId() + ".blink");
      register.addAtt(blinkAtts);
      register.add(desc, blinkAtts);

      namePort = "1st component";
      idPort = createPortID(idtask, namePort);
      port = new PortDescriptor(idPort, namePort, "i", new Constant(tPlaneImage), mods);
      desc.addInputPort(idPort);
      register.add(port, idTPlaneImage);

      namePort = "2nd component";
      idPort = createPortID(idtask, namePort);
      port = new PortDescriptor(idPort, namePort, "i", new Constant(tPlaneImage), mods);
      desc.addInputPort(idPort);
      register.add(port, idTPlaneImage);

      namePort = "3th component";
      idPort = createPortID(idtask, namePort);
      port = new PortDescriptor(idPort, namePort, "i", new Constant(tPlaneImage), mods);
      desc.addInputPort(idPort);
      register.add(port, idTPlaneImage);

      namePort = "result plane";
      idPort = createPortID(idtask, namePort);
      port = new PortDescriptor(idPort, namePort, "o", new Constant(tPlaneImage), mods);
      desc.addOutputPort(idPort);
      register.add(port, idTPlaneImage);

      // Extraction ----------------------------------------------------------------------------
      itemtask = "Sextractor";
      nametask = "Sextractor";
      idtask = "get_sextractor";

      desc = new TaskDescriptor(itemtask, nametask, mods);
      // Sextractor uses cmd "get" like the load tasks, yet sits in the Image Tools group. Its
      // attributs id ends in ".sex" rather than the full task name.
      desc.putAtt("cmd", "get");
      desc.putAtt("service", service);
      desc.putAtt("comment", "Extract data from an image");

      imageURL = this.getClass().getResource("/images/sextractor_icon.png");
      Attributs sextractorAtts = (Attributs) taskAtts.clone();
      if (imageURL != null) sextractorAtts.setIcon(new ImageIcon(imageURL));
      sextractorAtts.setId(taskAtts.getId() + ".sex");
      register.addAtt(sextractorAtts);
      register.add(desc, sextractorAtts);

      namePort = "image plane";
      idPort = createPortID(idtask, namePort);
      port = new PortDescriptor(idPort, namePort, "i", new Constant(tPlaneImage), mods);
      desc.addInputPort(idPort);
      register.add(port, idTPlaneImage);

      namePort = "result plane";
      idPort = createPortID(idtask, namePort);
      port = new PortDescriptor(idPort, namePort, "o", new Constant(tPlaneData), mods);
        desc.addOutputPort(idPort);
      register.add(port, idTPlaneData);

      // *****************************************************************************  TASK
      idTTask = "java.task.cat";
      // The "Catalogue Tools" group, in yellow-tinted (141, 141, 99), used only by the cross-match
      // task.
      taskAtts = AttributsFactory.newTaskAttributs(idTTask, "Catalogue Tools", new Color(141, 141, 99, 220));
      taskAtts.setSize(new Dimension(120, 100));
      register.addAtt(taskAtts);

      // XMATCH ----------------------------------------------------------------------------
      itemtask = "Cross-match";
      nametask = "XMatch";
      idtask = "xmatch";

      // Cross-match takes two "Plane:data" inputs and a maximum distance, and outputs a
      // "Plane:data" result.
      desc = new TaskDescriptor(itemtask, nametask, mods);
      desc.putAtt("cmd", "xmatch");
      desc.putAtt("service", service);
      desc.putAtt("comment", "Cross match two tabular data");

      imageURL = this.getClass().getResource("/images/xmatch_icon.gif");
      Attributs xmatchAtts = (Attributs) taskAtts.clone();
      if (imageURL != null) xmatchAtts.putAtt("icon", new ImageIcon(imageURL));
      xmatchAtts.setId(taskAtts.getId() + ".xmatch");
      register.addAtt(xmatchAtts);
      register.add(desc, xmatchAtts);

      namePort = "1st catalogue";
      idPort = createPortID(idtask, namePort);
      port = new PortDescriptor(idPort, namePort, "i", new Constant(tPlaneData), mods);
      desc.addInputPort(idPort);
      register.add(port, idTPlaneData);

      namePort = "2nd catalogue";
      idPort = createPortID(idtask, namePort);
      port = new PortDescriptor(idPort, namePort, "i", new Constant(tPlaneData), mods);
      desc.addInputPort(idPort);
      register.add(port, idTPlaneData);

      namePort = "max dist";
      idPort = createPortID(idtask, namePort);
      // The default is "4.0" with no apostrophe, unlike the radius defaults of the load tasks.
      port = new PortDescriptor(idPort, namePort, "i", new Constant(tFloat, new String("4.0")), mods);
      port.getData().putModule("view", new StringViewModule());
      desc.addInputPort(idPort);
      register.add(port, idTFloat);

      namePort = "result plane";
      idPort = createPortID(idtask, namePort);
      port = new PortDescriptor(idPort, namePort, "o", new Constant(tPlaneData), mods);
      desc.addOutputPort(idPort);
      register.add(port, idTPlaneData);

      Color emptyColor = Color.BLACK;

      // ********************************************************************* Value

      String iddatacat = "java.data.simple";
      // A 50 by 50 style for simple values, coloured like the string port type. It is stored with
      // putAtt under its id rather than through addAtt.
      Attributs dataintatts = new Attributs(iddatacat, "Simple", cString, new Dimension(50,50));
      // With cyclic set to true, the gradient repeats past its end points, running from the string
      // colour at (0,0) to black at (175,175).
      dataintatts.putAtt("gradientPaint", new GradientPaint(0F, 0F, cString, 175.0F, 175.0F, Color.BLACK, true));
      dataintatts.putAtt("fillDataColor", cString.brighter());
      register.putAtt(iddatacat, dataintatts);

      // Numeric
      String namedata = "numeric";
      String iddata = "com.data." + namedata;


      // String
      namedata = "string";
      // Only the "com.data.string" id is registered with a descriptor. The numeric id built just
      // above is replaced here before any use.
      iddata = "com.data." + namedata;

      StringDescriptor strdesc = new //COMBO
        StringDescriptor(iddata, null, mods);
      // String data values are shown through a combo box view.
      strdesc.putModule("view", new ComboBoxModule());

      // Same RGB as cString but with alpha 70 instead of 220. That gives (130, 132, 62, 70), a
      // much more transparent fill.
      Color cnewString = new Color(cString.getRed(),cString.getGreen(),cString.getBlue(),70);
      // The string style starts from the simple style and overrides its colours. Its
      // "fillDataColor" becomes the translucent colour instead of the brighter one, and
      // "drawcolor" is added.
      Attributs datastratts = (Attributs)dataintatts.clone();
      datastratts.putAtt("gradientPaint", new GradientPaint(0F, 0F, cString, 175.0F, 175.0F, Color.BLACK, true));
      datastratts.putAtt("drawcolor", cnewString);
      datastratts.putAtt("fillDataColor", cnewString);

      register.add(strdesc, datastratts);

      // The method returns true on every path it completes. An exception, such as a failed JButton
      // cast, leaves the registerer partly filled.
      return true;
  }

  /**
   * Joins a task id and a port name with a dot, with no escaping, so "rgb" and "red component"
   * give "rgb.red component". Two ports with the same name on one task would get the same id.
   */
  public String createPortID(String taskID, String name) {
       return taskID+"."+name;
  }

}
