/*
 * Holds one question record as a plain mutable bean. The no-argument constructor leaves every
 * field at its default, and each value is then filled through its setter, apart from subject,
 * which is a public field with no getter or setter and is read or written directly. Nothing is
 * computed, checked or cross-linked between fields, and each getter returns exactly what its
 * setter last stored. The class is Serializable without a declared serialVersionUID, so Java
 * derives one from the class shape; changing its fields or methods can make previously serialized
 * instances fail with InvalidClassException when read back.
 */
package com.prirarix.online.bean.response.question;

import java.io.Serializable;
import java.util.List;

public class Question implements Serializable {
    private int id;
    /**
     * study_section, gread, title_new and sm_topic are typed Object, so they accept any value and
     * readers must check the runtime type before casting; each is null until set.
     */
    private Object study_section;
    private Object gread;

    private String title;

    /**
     * title_new is kept apart from title: the two setters are independent and neither copies into
     * the other.
     */
    private Object title_new;
    private Object sm_topic;

    private String keywords;
    /**
     * types and is_objective_type are plain ints with no enforced range, so any int is accepted,
     * and an unset value reads 0, which cannot be told apart from an explicit 0.
     */
    private int types;
    private int is_objective_type;

    /**
     * difficulty, diff_backfill and distinguish are doubles that default to 0.0; nothing bounds
     * them or relates them to test_count.
     */
    private double difficulty;
    private double diff_backfill;
    private int test_count;
    private double distinguish;
    /**
     * subject is public and has no accessor pair, unlike every other field, so code that finds
     * properties only through getters and setters (such as JavaBeans introspection) will not see
     * it, while reflection over public fields will.
     */
    public int subject;

    private String source;

    private int operatorid;

    private int updateuid;

    /**
     * createtime, updatetime and the other *_time fields are stored as int, so they hold at most
     * 2147483647; nothing here converts or checks them.
     */
    private int createtime;

    private int updatetime;

    private int use_count;

    private int use_time;

    private int enter_id;

    private int enter_school;

    private int enter_time;

    private int resolves_id;

    private int resolves_school;

    private int resolves_time;

    private int audit_id;

    private int audit_time;

    private int status;

    private int from_sysversion;

    private int is_renew;

    /**
     * remark and audit_remark are ints, not text, and default to 0.
     */
    private int remark;
    private int audit_remark;
    private String answer;

    /**
     * 知识 knowledge
     */
    private List<String> knowledges;
    /**
     * 知识 skill
     */
    private List<String> skill_names;

    /**
     * 结构化部分
     */
    private int structureScore;
    /**
     * structurePos and partPos are independent ints; nothing checks them against any list size,
     * and both read 0 until set.
     */
    private int structurePos;
    private String structurePartGuid;
    private String structureQuesAlias;
    private String structureQuesExplain;

    private int partPos;

    /**
     * Leaves every field at its Java default, so a fresh Question reads id 0, difficulty 0.0 and
     * getKnowledges() null rather than an empty list.
     */
    public Question() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Object getStudy_section() {
        return study_section;
    }

    public void setStudy_section(Object study_section) {
        this.study_section = study_section;
    }

    public Object getGread() {
        return gread;
    }

    public void setGread(Object gread) {
        this.gread = gread;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Object getTitle_new() {
        return title_new;
    }

    public void setTitle_new(Object title_new) {
        this.title_new = title_new;
    }

    public Object getSm_topic() {
        return sm_topic;
    }

    public void setSm_topic(Object sm_topic) {
        this.sm_topic = sm_topic;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public int getTypes() {
        return types;
    }

    public void setTypes(int types) {
        this.types = types;
    }

    public int getIs_objective_type() {
        return is_objective_type;
    }

    public void setIs_objective_type(int is_objective_type) {
        this.is_objective_type = is_objective_type;
    }

    public double getDifficulty() {
        return difficulty;
    }

    public void setDifficulty(double difficulty) {
        this.difficulty = difficulty;
    }

    public double getDiff_backfill() {
        return diff_backfill;
    }

    public void setDiff_backfill(double diff_backfill) {
        this.diff_backfill = diff_backfill;
    }

    public int getTest_count() {
        return test_count;
    }

    public void setTest_count(int test_count) {
        this.test_count = test_count;
    }

    public double getDistinguish() {
        return distinguish;
    }

    public void setDistinguish(double distinguish) {
        this.distinguish = distinguish;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public int getOperatorid() {
        return operatorid;
    }

    public void setOperatorid(int operatorid) {
        this.operatorid = operatorid;
    }

    public int getUpdateuid() {
        return updateuid;
    }

    public void setUpdateuid(int updateuid) {
        this.updateuid = updateuid;
    }

    public int getCreatetime() {
        return createtime;
    }

    public void setCreatetime(int createtime) {
        this.createtime = createtime;
    }

    public int getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(int updatetime) {
        this.updatetime = updatetime;
    }

    public int getEnter_id() {
        return enter_id;
    }

    public void setEnter_id(int enter_id) {
        this.enter_id = enter_id;
    }

    public int getEnter_school() {
        return enter_school;
    }

    public void setEnter_school(int enter_school) {
        this.enter_school = enter_school;
    }

    public int getEnter_time() {
        return enter_time;
    }

    public void setEnter_time(int enter_time) {
        this.enter_time = enter_time;
    }

    public int getResolves_id() {
        return resolves_id;
    }

    public void setResolves_id(int resolves_id) {
        this.resolves_id = resolves_id;
    }

    public int getResolves_school() {
        return resolves_school;
    }

    public void setResolves_school(int resolves_school) {
        this.resolves_school = resolves_school;
    }

    public int getResolves_time() {
        return resolves_time;
    }

    public void setResolves_time(int resolves_time) {
        this.resolves_time = resolves_time;
    }

    public int getAudit_id() {
        return audit_id;
    }

    public void setAudit_id(int audit_id) {
        this.audit_id = audit_id;
    }

    public int getAudit_time() {
        return audit_time;
    }

    public void setAudit_time(int audit_time) {
        this.audit_time = audit_time;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getFrom_sysversion() {
        return from_sysversion;
    }

    public void setFrom_sysversion(int from_sysversion) {
        this.from_sysversion = from_sysversion;
    }

    public int getIs_renew() {
        return is_renew;
    }

    public void setIs_renew(int is_renew) {
        this.is_renew = is_renew;
    }

    public int getUse_count() {
        return use_count;
    }

    public void setUse_count(int use_count) {
        this.use_count = use_count;
    }

    public int getUse_time() {
        return use_time;
    }

    public void setUse_time(int use_time) {
        this.use_time = use_time;
    }

    public int getRemark() {
        return remark;
    }

    public void setRemark(int remark) {
        this.remark = remark;
    }

    public int getAudit_remark() {
        return audit_remark;
    }

    public void setAudit_remark(int audit_remark) {
        this.audit_remark = audit_remark;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public List<String> getKnowledges() {
        return knowledges;
    }

    /**
     * Stores the caller's list reference as is, so later changes the caller makes to that list
     * show through getKnowledges(); passing null makes the getter return null.
     */
    public void setKnowledges(List<String> knowledges) {
        this.knowledges = knowledges;
    }

    public List<String> getSkill_names() {
        return skill_names;
    }

    /**
     * Same reference handling as setKnowledges: the list passed in is the one getSkill_names()
     * returns.
     */
    public void setSkill_names(List<String> skill_names) {
        this.skill_names = skill_names;
    }

    public int getStructureScore() {
        return structureScore;
    }

    public void setStructureScore(int structureScore) {
        this.structureScore = structureScore;
    }

    public int getStructurePos() {
        return structurePos;
    }

    public void setStructurePos(int structurePos) {
        this.structurePos = structurePos;
    }

    public String getStructurePartGuid() {
        return structurePartGuid;
    }

    public void setStructurePartGuid(String structurePartGuid) {
        this.structurePartGuid = structurePartGuid;
    }

    public String getStructureQuesAlias() {
        return structureQuesAlias;
    }

    public void setStructureQuesAlias(String structureQuesAlias) {
        this.structureQuesAlias = structureQuesAlias;
    }

    public String getStructureQuesExplain() {
        return structureQuesExplain;
    }

    public void setStructureQuesExplain(String structureQuesExplain) {
        this.structureQuesExplain = structureQuesExplain;
    }

    public int getPartPos() {
        return partPos;
    }

    public void setPartPos(int partPos) {
        this.partPos = partPos;
    }
}
