/*
 * Reports the outcome of a data request: either the response text or an error message.
 */
package photo.video.maker.appcompany.database;

public interface IServiceRequest {

    void onDataReceived(String data);

    void onError(String errorMsg);

}
