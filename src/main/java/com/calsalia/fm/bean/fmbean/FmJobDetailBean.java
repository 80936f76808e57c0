/*
 * Bundles one detail object with one button-power object; both fields are held by reference and
 * start as null.
 */
package com.calsalia.fm.bean.fmbean;

public class FmJobDetailBean {
    private FmDetailDtoBean detailDto;
    private FmButtonPowerVoBean fmButtonPowerVo;

    public FmDetailDtoBean getDetailDto() {
        return detailDto;
    }

    public void setDetailDto(FmDetailDtoBean detailDto) {
        this.detailDto = detailDto;
    }

    public FmButtonPowerVoBean getFmButtonPowerVo() {
        return fmButtonPowerVo;
    }

    public void setFmButtonPowerVo(FmButtonPowerVoBean fmButtonPowerVo) {
        this.fmButtonPowerVo = fmButtonPowerVo;
    }
}
