package unnamed;

import java.rmi.Remote;

/**
 * The Interface RemoteApi.
 */
public interface RemoteApi extends Remote {

	

}
