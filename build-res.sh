#!/usr/bin/env bash
# Run by exec-maven-plugin in generate-sources, after maven-dependency-plugin's build-classpath
# has listed every resolved AAR in target/aars.txt. Needs Debian's aapt and android-framework-res.
set -euo pipefail
cd "$(dirname "$0")"
T=$PWD/target
GEN=$T/generated-sources/r
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$GEN" "$T/classes"

# Rewrite aapt2-only syntax that aapt (v1) rejects, in a copy of a res/ folder.
fix_res() {
  find "$1" -path '*/values*/*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' {} +
  find "$1" -name '*.xml' -not -path '*/values*/*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
}

res=() pkgs=()
IFS=: read -r -a aars < "$T/aars.txt" || true   # no trailing newline
for a in "${aars[@]}"; do
  d=$T/aar/$(basename "$a" .aar)
  if [ ! -d "$d" ]; then
    mkdir -p "$d"
    (cd "$d" && jar xf "$a")
    if [ -d "$d/res" ]; then fix_res "$d/res"; fi
    # AAR classes (and bundled libs/*.jar) go into target/classes, on every classpath.
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      if [ -f "$j" ]; then (cd "$T/classes" && jar xf "$j"); fi
    done
  fi
  if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)
  if [ -n "$p" ]; then pkgs+=("$p"); fi
done

rm -rf "$T/res" && cp -r src/main/res "$T/res" && fix_res "$T/res"
assets=(); if [ -d src/main/assets ]; then assets=(-A src/main/assets); fi

# The app's res/ comes first and wins; the libraries' res/ are overlays.
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml \
  -S "$T/res" "${res[@]}" \
  -I "$FW" \
  "${assets[@]}" \
  -J "$GEN" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -F "$T/resources.ap_"
