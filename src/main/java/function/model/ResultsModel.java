package function.model;

import java.io.Serializable;

/**
 * Result handed to BaseModel.BaseModelIB.failed when a request of a model fails.
 */
public class ResultsModel implements Serializable {
    private static final long serialVersionUID = 1L;
}
