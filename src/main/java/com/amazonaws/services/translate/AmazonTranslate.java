/*
 * Declares the synchronous client contract for the Amazon Translate service: each operation takes
 * a request object from the model package and returns a matching result object, except
 * deleteTerminology, which returns nothing. Failures surface as AmazonClientException or
 * AmazonServiceException instead of error codes. Besides the operations, callers point the client
 * with setEndpoint or setRegion, look up response metadata for a request already sent, and call
 * shutdown when done. Operations group into lifecycles over one kind of resource, such as parallel
 * data, terminologies, tags and batch text translation jobs.
 */
package com.amazonaws.services.translate;

import com.amazonaws.AmazonClientException;
import com.amazonaws.AmazonServiceException;
import com.amazonaws.AmazonWebServiceRequest;
import com.amazonaws.ResponseMetadata;
import com.amazonaws.regions.Region;
import com.amazonaws.services.translate.model.CreateParallelDataRequest;
import com.amazonaws.services.translate.model.CreateParallelDataResult;
import com.amazonaws.services.translate.model.DeleteParallelDataRequest;
import com.amazonaws.services.translate.model.DeleteParallelDataResult;
import com.amazonaws.services.translate.model.DeleteTerminologyRequest;
import com.amazonaws.services.translate.model.DescribeTextTranslationJobRequest;
import com.amazonaws.services.translate.model.DescribeTextTranslationJobResult;
import com.amazonaws.services.translate.model.GetParallelDataRequest;
import com.amazonaws.services.translate.model.GetParallelDataResult;
import com.amazonaws.services.translate.model.GetTerminologyRequest;
import com.amazonaws.services.translate.model.GetTerminologyResult;
import com.amazonaws.services.translate.model.ImportTerminologyRequest;
import com.amazonaws.services.translate.model.ImportTerminologyResult;
import com.amazonaws.services.translate.model.ListLanguagesRequest;
import com.amazonaws.services.translate.model.ListLanguagesResult;
import com.amazonaws.services.translate.model.ListParallelDataRequest;
import com.amazonaws.services.translate.model.ListParallelDataResult;
import com.amazonaws.services.translate.model.ListTagsForResourceRequest;
import com.amazonaws.services.translate.model.ListTagsForResourceResult;
import com.amazonaws.services.translate.model.ListTerminologiesRequest;
import com.amazonaws.services.translate.model.ListTerminologiesResult;
import com.amazonaws.services.translate.model.ListTextTranslationJobsRequest;
import com.amazonaws.services.translate.model.ListTextTranslationJobsResult;
import com.amazonaws.services.translate.model.StartTextTranslationJobRequest;
import com.amazonaws.services.translate.model.StartTextTranslationJobResult;
import com.amazonaws.services.translate.model.StopTextTranslationJobRequest;
import com.amazonaws.services.translate.model.StopTextTranslationJobResult;
import com.amazonaws.services.translate.model.TagResourceRequest;
import com.amazonaws.services.translate.model.TagResourceResult;
import com.amazonaws.services.translate.model.TranslateDocumentRequest;
import com.amazonaws.services.translate.model.TranslateDocumentResult;
import com.amazonaws.services.translate.model.TranslateTextRequest;
import com.amazonaws.services.translate.model.TranslateTextResult;
import com.amazonaws.services.translate.model.UntagResourceRequest;
import com.amazonaws.services.translate.model.UntagResourceResult;
import com.amazonaws.services.translate.model.UpdateParallelDataRequest;
import com.amazonaws.services.translate.model.UpdateParallelDataResult;

public interface AmazonTranslate {
    /**
     * Begins the parallel data lifecycle that getParallelData, updateParallelData,
     * listParallelData and deleteParallelData continue. AmazonServiceException is a subclass of
     * AmazonClientException, so a catch for the service exception has to come before one for the
     * client exception.
     */
    CreateParallelDataResult createParallelData(CreateParallelDataRequest createParallelDataRequest) throws AmazonClientException, AmazonServiceException;

    DeleteParallelDataResult deleteParallelData(DeleteParallelDataRequest deleteParallelDataRequest) throws AmazonClientException, AmazonServiceException;

    /**
     * The only operation without a result object, so success shows only as a return without an
     * exception.
     */
    void deleteTerminology(DeleteTerminologyRequest deleteTerminologyRequest) throws AmazonClientException, AmazonServiceException;

    DescribeTextTranslationJobResult describeTextTranslationJob(DescribeTextTranslationJobRequest describeTextTranslationJobRequest) throws AmazonClientException, AmazonServiceException;

    /**
     * Looks up metadata by the request object passed to an earlier call, so the caller needs to
     * keep that request instance.
     */
    ResponseMetadata getCachedResponseMetadata(AmazonWebServiceRequest amazonWebServiceRequest);

    /**
     * setEndpoint and setRegion both report a rejected value through IllegalArgumentException, not
     * through the client or service exceptions.
     */
    void setEndpoint(String str) throws IllegalArgumentException;

    void setRegion(Region region) throws IllegalArgumentException;

    GetParallelDataResult getParallelData(GetParallelDataRequest getParallelDataRequest) throws AmazonClientException, AmazonServiceException;

    GetTerminologyResult getTerminology(GetTerminologyRequest getTerminologyRequest) throws AmazonClientException, AmazonServiceException;

    /**
     * Terminology lifecycle: importTerminology adds one, getTerminology and listTerminologies read
     * them, deleteTerminology removes one.
     */
    ImportTerminologyResult importTerminology(ImportTerminologyRequest importTerminologyRequest) throws AmazonClientException, AmazonServiceException;

    ListLanguagesResult listLanguages(ListLanguagesRequest listLanguagesRequest) throws AmazonClientException, AmazonServiceException;

    ListParallelDataResult listParallelData(ListParallelDataRequest listParallelDataRequest) throws AmazonClientException, AmazonServiceException;

    /**
     * Works with tagResource and untagResource to read, add and remove tags on a resource.
     */
    ListTagsForResourceResult listTagsForResource(ListTagsForResourceRequest listTagsForResourceRequest) throws AmazonClientException, AmazonServiceException;

    ListTerminologiesResult listTerminologies(ListTerminologiesRequest listTerminologiesRequest) throws AmazonClientException, AmazonServiceException;

    ListTextTranslationJobsResult listTextTranslationJobs(ListTextTranslationJobsRequest listTextTranslationJobsRequest) throws AmazonClientException, AmazonServiceException;

    /**
     * Starts a batch job that describeTextTranslationJob, listTextTranslationJobs and
     * stopTextTranslationJob then act on.
     */
    StartTextTranslationJobResult startTextTranslationJob(StartTextTranslationJobRequest startTextTranslationJobRequest) throws AmazonClientException, AmazonServiceException;

    StopTextTranslationJobResult stopTextTranslationJob(StopTextTranslationJobRequest stopTextTranslationJobRequest) throws AmazonClientException, AmazonServiceException;

    TagResourceResult tagResource(TagResourceRequest tagResourceRequest) throws AmazonClientException, AmazonServiceException;

    /**
     * translateDocument and translateText are the two direct translation calls, one for document
     * input and one for text.
     */
    TranslateDocumentResult translateDocument(TranslateDocumentRequest translateDocumentRequest) throws AmazonClientException, AmazonServiceException;

    TranslateTextResult translateText(TranslateTextRequest translateTextRequest) throws AmazonClientException, AmazonServiceException;

    UntagResourceResult untagResource(UntagResourceRequest untagResourceRequest) throws AmazonClientException, AmazonServiceException;

    UpdateParallelDataResult updateParallelData(UpdateParallelDataRequest updateParallelDataRequest) throws AmazonClientException, AmazonServiceException;

    /**
     * Called once the client is no longer needed, after its last request.
     */
    void shutdown();
}
