/*
 * Handles incoming communicator messages for the server, reading element 0 as the command and
 * later elements by position. CREATE builds a work from a received register through the
 * WorkManager, can hook client listeners via attach, sends status and may start it; START looks up
 * an existing work by id, can attach listeners, sends status and starts it if pending; STATUS
 * reports on a work and selected descriptors; ACK is only logged. Host and port elements overwrite
 * the shared SocketClient that replies and attached listeners use.
 */
package cds.jlow.server.net.event;

import cds.jlow.descriptor.IRegister;
import cds.jlow.net.Message;
import cds.jlow.net.MessageElement;
import cds.jlow.net.RegisterMessageElement;
import cds.jlow.net.StringMessageElement;
import cds.jlow.net.event.CommunicatorEvent;
import cds.jlow.net.event.CommunicatorListener;
import cds.jlow.server.motor.Connectable;
import cds.jlow.server.motor.Work;
import cds.jlow.server.motor.WorkElement;
import cds.jlow.server.motor.WorkManager;
import cds.jlow.server.motor.event.ClientConnectableListener;
import cds.jlow.server.motor.event.ClientWECListener;
import cds.jlow.server.motor.event.ClientWorkListener;
import cds.jlow.server.sample.client.SocketClient;

import java.util.ArrayList;
import java.util.Iterator;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DefaultCommunicatorListener implements CommunicatorListener {
	private Log log;
	private WorkManager manager;

	/**
	 * Shared with every listener created in attach; its host and port are overwritten by incoming
	 * CREATE and START messages.
	 */
	private SocketClient client;

	public DefaultCommunicatorListener(WorkManager workManager,
			SocketClient socketClient) {
		this.log = LogFactory.getLog(DefaultCommunicatorListener.class);
		this.manager = workManager;

		this.client = socketClient;
	}

	/**
	 * Element 0 must be a StringMessageElement holding the command; an empty message, a non-string
	 * first element or an unknown command only produces log lines.
	 */
	public void communicatorEvent(CommunicatorEvent event) {
		log.trace("message received");
		Message mess = event.getMessage();
		log.debug("Message element count : " + mess.getMessageElementCount());
		if (mess.getMessageElementCount() < 1) {
			log.debug("end of message");
			return;
		}
		// Cached so the STATUS branch can size its list and bound its loop from it.
		int countMess = mess.getMessageElementCount();
		MessageElement elem = mess.getMessageElement(0);
		if (elem != null && elem instanceof StringMessageElement) {
			StringMessageElement cmd = (StringMessageElement) elem;
			String stCmd = cmd.getData();
			log.debug("Command = " + stCmd);
			if (stCmd.equals(Message.CREATE)) {
				String nameMess;
				String dataMess;
				String idWork = null;
				Work w;
				// get the host
				if (mess.getMessageElementCount() >= 2) {
					// Elements 1 and 2 are host and port; each is applied only when its name
					// matches, so a mislabeled element is skipped without error.
					elem = mess.getMessageElement(1);
					if (elem != null && elem instanceof StringMessageElement) {
						nameMess = ((StringMessageElement) elem).getName();
						dataMess = ((StringMessageElement) elem).getData();
						if (nameMess.equals(Message.HOSTMNAME)) {
							log.debug("communication host = " + dataMess);
							this.client.setHost(dataMess);
						}
					}
					// get the port
					if (mess.getMessageElementCount() >= 3) {
						elem = mess.getMessageElement(2);
						if (elem != null
								&& elem instanceof StringMessageElement) {
							nameMess = ((StringMessageElement) elem).getName();
							dataMess = ((StringMessageElement) elem).getData();
							if (nameMess.equals(Message.PORTMNAME)) {
								log.debug("communication port = " + dataMess);
								try {
									// A non-numeric port such as "abc" makes Integer.valueOf
									// throw, and the client is set to SocketClient.DEFAULTPORT
									// rather than keeping its previous port.
									this.client.setPort(Integer
											.valueOf(dataMess));
								} catch (Exception e) {
									log.debug("Format port not conform");
									e.printStackTrace();
									this.client.setPort(SocketClient.DEFAULTPORT);
								}
							}
						}
					}
				}
				// get the register
				if (mess.getMessageElementCount() >= 4) {
					// A work is created only when element 3 is a RegisterMessageElement; otherwise
					// CREATE changes at most the host and port.
					elem = mess.getMessageElement(3);
					if (elem != null
							&& elem instanceof RegisterMessageElement) {
						RegisterMessageElement rme = (RegisterMessageElement) elem;
						IRegister register = rme.getRegister();
						// createWork returns the id of the new work, which is then used both to
						// fetch the Work and to label every status and listener.
						idWork = this.manager.createWork();
						w = this.manager.getWork(idWork);
						// get the mode of clientlistener
						if (mess.getMessageElementCount() >= 5) {
							elem = mess.getMessageElement(4);
							if (elem != null
									&& elem instanceof StringMessageElement) {
								String nameMess1 = ((StringMessageElement) elem)
										.getName();
								String dataMess1 = ((StringMessageElement) elem)
										.getData();
								// Listeners are attached only in socket listener mode, and this
								// happens before the register descriptors are copied in at the
								// next step.
								if (nameMess1.equals(Message.LISTENERMNAME)
										&& dataMess1.equals(Message.SOCKETL)) {
									log.debug("add listener client");
									if (w != null)
										attach(idWork, w);
								}
							}
						}
						// Copies every descriptor of the received register into the register of
						// the work's model.
						w.getModel().getRegister().putAllDescriptor(register);
						log
								.debug("count of workelement = "
										+ w.getWorkElements()
												.countWorkElement());
						// The client receives the status of all work elements before any start
						// command in element 5 is handled.
						this.client.sendStatus(idWork, w.getWorkElements()
								.workElements());
						// get the command
						if (mess.getMessageElementCount() >= 6) {
							elem = mess.getMessageElement(5);
							if (elem != null
									&& elem instanceof StringMessageElement) {
								String nameMess1 = ((StringMessageElement) elem)
										.getName();
								String dataMess1 = ((StringMessageElement) elem)
										.getData();
								// get the command on the start of work
								if (nameMess1.equals(Message.COMMANDMNAME)) {
									// Element 5 named COMMANDMNAME with value START starts the new
									// work at once; any other value leaves it created but not
									// started.
									if (dataMess1.equals(Message.START)) {
										if (idWork != null) {
											this.manager.start(idWork);
										}
									}
								}
							}
						}
					}
				}
			} else if (stCmd.equals(Message.START)) {
				String nameMess;
				String dataMess;
				// Same positional layout as CREATE, except element 3 carries the id of an existing
				// work instead of a register.
				String idwork = null;

				// get the host
				if (mess.getMessageElementCount() >= 2) {
					elem = mess.getMessageElement(1);
					if (elem != null && elem instanceof StringMessageElement) {
						nameMess = ((StringMessageElement) elem).getName();
						dataMess = ((StringMessageElement) elem).getData();
						if (nameMess.equals(Message.HOSTMNAME)) {
							log.debug("communication host = " + dataMess);
							this.client.setHost(dataMess);
						}
					}
					// get the port
					if (mess.getMessageElementCount() >= 3) {
						elem = mess.getMessageElement(2);
						if (elem != null
								&& elem instanceof StringMessageElement) {
							nameMess = ((StringMessageElement) elem).getName();
							dataMess = ((StringMessageElement) elem).getData();
							if (nameMess.equals(Message.PORTMNAME)) {
								log.debug("communication port = " + dataMess);
								try {
									this.client.setPort(Integer
											.valueOf(dataMess));
								} catch (Exception e) {
									log.debug("Format port not conform");
									e.printStackTrace();
									this.client.setPort(SocketClient.DEFAULTPORT);
								}
							}
						}
					}
				}
				// get the id of work
				if (mess.getMessageElementCount() >= 4) {
					elem = mess.getMessageElement(3);
					if (elem != null && elem instanceof StringMessageElement) {
						String nameMess1 = ((StringMessageElement) elem)
								.getName();
						String dataMess1 = ((StringMessageElement) elem)
								.getData();
						if (nameMess1.equals(Message.IDWORKMNAME)) {
							idwork = dataMess1;
							log.debug("The work " + idwork
									+ " will be started.");
						}
					}
					// get the mode of clientlistener
					if (mess.getMessageElementCount() >= 5) {
						elem = mess.getMessageElement(4);
						if (elem != null
								&& elem instanceof StringMessageElement) {
							String nameMess1 = ((StringMessageElement) elem)
									.getName();
							String dataMess1 = ((StringMessageElement) elem)
									.getData();
							if (nameMess1.equals(Message.LISTENERMNAME)
									&& dataMess1.equals(Message.SOCKETL)) {
								log.debug("add listener client");
								// Listeners are attached only when the id resolves to a work known
								// to the manager.
								Work w = this.manager.getWork(idwork);
								if (w != null)
									attach(idwork, w);
							}
						}
					}

					// Example: [START, host, port, idwork=w1, listener=socket] attaches listeners
					// to w1, sends its element statuses, then starts it only if its status is
					// Work.PENDING, so repeating the message for a work already past pending just
					// resends status.
					if (idwork != null) {
						Work w = this.manager.getWork(idwork);
						if (w != null) {

							this.client.sendStatus(idwork, w.getWorkElements()
									.workElements());
							log.debug("starting work " + idwork + "...");
							if (w.getStatus() == Work.PENDING) {
								this.manager.start(idwork);
							}
						}
					}
				}
			} else if (stCmd.equals(Message.STATUS)) {
				// STATUS layout: element 1 holds the work id, and any elements from index 2 on
				// name the descriptors to report.
				if (mess.getMessageElementCount() >= 2) {
					elem = mess.getMessageElement(1);
					if (elem != null && elem instanceof StringMessageElement) {
						String name = ((StringMessageElement) elem).getName();
						String idwork = null;
						ArrayList components = null;
						if (name.equals(Message.IDWORKMNAME)) {
							idwork = ((StringMessageElement) elem).getData();
						}
						// If element 1 is not named IDWORKMNAME, idwork stays null and null is
						// still passed to sendStatus.
						log.debug("get status of " + idwork);
						if (mess.getMessageElementCount() >= 3) {
							// Example: with 5 elements the list gets capacity 3 and elements 2 to
							// 4 are scanned, with only those named IDDESCMNAME adding their data;
							// with exactly 2 elements the list stays null and null is passed
							// instead of an iterator.
							components = new ArrayList(countMess - 2);
							for (int iMess = 2; iMess < countMess; iMess++) {
								elem = mess.getMessageElement(iMess);
								if (elem != null
										&& elem instanceof StringMessageElement) {
									if (elem.getName().equals(
											Message.IDDESCMNAME)) {
										components
												.add(((StringMessageElement) elem)
														.getData());
									}
								}
							}
						}
						this.client.sendStatus(idwork, (components != null ? components
								.iterator()
								: null));
					}
				}
			} else if (stCmd.equals(Message.ACKMNAME)) {
				log.debug("ACK received");
			}
		}
		log.trace("end message");
	}

	/**
	 * Wires a work to the socket client: a ClientWorkListener for changes of the work itself, and
	 * one ClientConnectableListener shared between a cache listener on the work-element cache and
	 * every Connectable element present at this moment.
	 */
	public void attach(String idWork, Work w) {
		ClientConnectableListener ccl = new ClientConnectableListener(
				client, idWork);
		w.addWorkListener(new ClientWorkListener(client, idWork));
		w.getWorkElements().addWorkElementCacheListener(
				new ClientWECListener(ccl));
		// Only elements already in the cache at call time receive ccl directly in this loop.
		for (Iterator it = w.getWorkElements().workElements(); it.hasNext();) {
			WorkElement we = (WorkElement) it.next();
			if (we instanceof Connectable) {
				((Connectable) we).addConnectableListener(ccl);
			}
		}
	}

}
