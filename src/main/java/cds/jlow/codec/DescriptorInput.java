package cds.jlow.codec;

/**
 * Interface for readers of descriptors. A class implementing this interface
 * is made in order to decode sources like network flux, archive file, etc....
 */
public interface DescriptorInput {
	
}
