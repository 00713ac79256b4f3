package net.sf.galnolix.core.service;

import java.io.InputStream;
import java.io.Writer;

import net.sf.galnolix.core.exception.LoadModelException;
import net.sf.galnolix.core.exception.SaveModelException;

/**
 * A service allowing model manipulation.
 */
public interface ModelService {

    /**
     * Create an empty model.
     *
     * @return an empty model
     */
    Model createModel();

    /**
     * Load a model.
     *
     * @param stream the input stream
     * @return the loaded model
     * @throws LoadModelException (if the model cannot be loaded)
     */
    Model loadModel(InputStream stream)
        throws LoadModelException;

    /**
     * Save the model.
     *
     * @param writer the writer
     * @param model the model to save
     * @throws SaveModelException (if the model cannot be saved)
     */
    void saveModel(Writer writer, Model model)
        throws SaveModelException;

}
