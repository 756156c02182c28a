package cds.jlow.server.motor;

import cds.jlow.codec.GXLInputStream;
import cds.jlow.codec.ImportGXLInputStream;
import cds.jlow.descriptor.IRegister;
import cds.jlow.descriptor.Register;
import cds.jlow.server.motor.event.DefaultWorkListener;
import cds.jlow.server.motor.event.WorkListener;
import cds.jlow.server.net.service.ServiceRegisterer;
import cds.jlow.util.Utils;

import java.io.InputStream;
import java.util.Iterator;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Manager for Work.
 */
public class WorkManager {
	
	/** Logger. */
	protected Log log;
	private WorkRegister register;
	private ServiceRegisterer regService;
	private IRegister regDesc;
	
	/**
	 * Create a new WorkManager.
	 */
	public WorkManager() {
		// This leaves regService null and gives regDesc a new Register.
		this(new WorkRegister());
	}

	/**
	 * Create a new WorkManager with the given register.
	 *
	 * @param reg the WorkRegister used to save Work
	 */
	public WorkManager(WorkRegister reg) {
		this(reg,null);
	}
	
	/**
	 * Create a new WorkManager with the given register.
	 *
	 * @param reg the WorkRegister used to save Work
	 */
	public WorkManager(WorkRegister reg, ServiceRegisterer regS) {
		this(reg,regS,new Register());
	}

	/**
	 * Create a new WorkManager with the given register.
	 *
	 * @param reg the WorkRegister used to save Work
	 */
	public WorkManager(WorkRegister reg, ServiceRegisterer regS, IRegister regD) {
		log = LogFactory.getLog(WorkManager.class);
		this.register=reg;
		regService = regS;
		regDesc = regD;
	}

	/**
	 * Get the identify of Work
	 *
	 * @param w the Work
	 * @return the object
	 */
	public Object getWorkKey(Work w)
	{
		// A null Work returns null without searching the register.
		if(w == null)
			return null;
		return register.getKey(w);

	}

	/**
	 * Get the Work for the key
	 *
	 * @param key the object key
	 * @return the Work
	 */
	public Work getWork(Object key)
	{
		if(key != null)
			return register.getWork(key);
		return null;
	}

	/**
	 * Create a Work an add to the register
	 * @return the id to the work
	 */
	public String createWork()
	{
		// The key is the unique id with the Work's string form appended.
		String idW = Utils.getIdUnique();
		Work w = new Work(regDesc,regService); 
		WorkListener wlistener = new DefaultWorkListener();
		w.addWorkListener(wlistener);
		idW+=String.valueOf(w);
		// putWork fires ADD_WORK before the id reaches the caller.
		register.putWork(idW, w);
		log.debug("Nb work : "+register.getCountWork());
		return idW;

	}

	/**
	 * Create a Work an add it to the register
	 * use IRegister to put the descriptor in the model
	 * @param reg
	 * @return the id to the work
	 */
	public String createWork(IRegister reg)
	{
		// The keys come from reg itself, so all of its descriptors are copied.
		return createWork(reg, reg.descriptorkeys());
	}

	/**
	 * Create a Work an add it to the register
	 * use IRegister to put the descriptor in the model
	 * @param reg
	 * @param it Iterator of the key
	 * @return the id to the work
	 */
	public String createWork(IRegister reg, Iterator it)
	{
		String idWork = createWork();
		// The lookup uses the id just stored, so it returns the new Work.
		Work work = getWork(idWork);
		work.getModel().getRegister().putAllDescriptor(reg,it);
		return idWork;
	}

	/**
	 * Create a Work an add it to the register
	 * use IRegister to put the descriptor in the model
	 * @param input the InputStream containing XLM Gxl data
	 * @return the id to the work
	 */
	public String createWork(InputStream input)
	{
		String idWork = createWork();
		Work work = getWork(idWork);
		IRegister reg = work.getModel().getRegister();
		// On any exception this returns null, but the Work created above stays registered with
		// whatever was read before the failure.
		try {
			GXLInputStream gxlinput =new GXLInputStream(input);
			ImportGXLInputStream impinput = new ImportGXLInputStream(gxlinput);
			impinput.readRegister(reg);
			return idWork;
		} catch (Exception ex) {
			log.warn("createWork : "+ex);
			return null;
		}
	}

	/**
	 * Start a Work
	 */
	public void start(String idWork)
	{
		// idWork must name a registered Work. Otherwise getWork returns null and the call throws
		// NullPointerException.
		register.getWork(idWork).start();

	}

	/**
	 * Stop a Work; currently does nothing.
	 */
	public void stop(String idWork)
	{
	}

	/**
	 * @return the register
	 */
	public WorkRegister getRegister() {
		return register;
	}

	/**
	 * @param register the register to set
	 */
	public void setRegister(WorkRegister register) {
		this.register = register;
	}
}
